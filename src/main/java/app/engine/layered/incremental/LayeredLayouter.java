/*
 * Stand-in layered layouter: nodes go into layers by the longest path along the edges that set
 * the layering (those marked under DIRECTED_EDGES_KEY; all edges without one; edges closing a
 * cycle are skipped), top to bottom. Each layer is ordered by the mean position of the node's
 * neighbours in the layers above, ties broken by the node type under NODE_TYPE_KEY (MALE first,
 * FEMALE last) and then by index, and laid out left to right keeping the node distance plus the
 * node's spacing. A node's NodeDescriptor (under NODE_DESCRIPTOR_KEY) puts its reference point on
 * the layer's line and widens it to its minimum size. Edges become straight.
 */
package app.engine.layered.incremental;

import app.geom.Location;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Lookup;
import app.reflect.Vertex;
import layout.Context;
import layout.LayoutCore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LayeredLayouter implements LayoutCore {
  public static final Object NODE_DESCRIPTOR_KEY = "layered.nodeDescriptor";
  public static final Object DIRECTED_EDGES_KEY = "layered.directedEdges";
  public static final Object NODE_TYPE_KEY = "layered.nodeType";

  private double layerDistance = 50;
  private double nodeDistance = 20;

  public void doLayout(Context context) {
    Vertex[] nodes = context.nodeArray();
    int n = nodes.length;
    Lookup directed = context.getDataProvider(DIRECTED_EDGES_KEY);
    Lookup descriptors = context.getDataProvider(NODE_DESCRIPTOR_KEY);
    Lookup types = context.getDataProvider(NODE_TYPE_KEY);
    int[] layer = new int[n];
    int[] state = new int[n];
    for (Vertex v : nodes) {
      depth(v, layer, state, directed);
    }
    int layers = 0;
    for (int l : layer) {
      layers = Math.max(layers, l + 1);
    }
    List<List<Vertex>> rows = new ArrayList<>();
    for (int l = 0; l < layers; l++) {
      rows.add(new ArrayList<>());
    }
    for (Vertex v : nodes) {
      rows.get(layer[v.index()]).add(v);
    }
    double[] x = new double[n];
    double y = 0;
    for (int l = 0; l < layers; l++) {
      List<Vertex> row = rows.get(l);
      final double[] bary = new double[n];
      for (Vertex v : row) {
        double sum = 0;
        int count = 0;
        for (EdgeCursor ec = v.edges(); ec.valid(); ec.next()) {
          Vertex w = ec.current().opposite(v);
          if (layer[w.index()] < l) {
            sum += x[w.index()];
            count++;
          }
        }
        bary[v.index()] = count == 0 ? -1 : sum / count;
      }
      row.sort(Comparator.<Vertex>comparingDouble(v -> bary[v.index()])
          .thenComparingInt(v -> rank(types, v)).thenComparingInt(Vertex::index));
      double height = 0;
      for (Vertex v : row) {
        height = Math.max(height, context.getHeight(v));
      }
      double left = 0;
      for (Vertex v : row) {
        NodeDescriptor d = descriptors == null ? null : (NodeDescriptor) descriptors.get(v);
        double w = Math.max(context.getWidth(v), d == null ? 0 : d.getMinimumSize());
        double spacing = d == null ? 0 : d.getSpacing();
        double refY = d == null ? 0 : d.getReferencePoint().y;
        x[v.index()] = left + spacing + w / 2;
        context.setBounds(v, x[v.index()] - context.getWidth(v) / 2, y + height / 2 - refY - context.getHeight(v) / 2,
            context.getWidth(v), context.getHeight(v));
        left += w + 2 * spacing + nodeDistance;
      }
      y += height + layerDistance;
    }
    for (EdgeCursor ec = context.edgeCursor(); ec.valid(); ec.next()) {
      context.setPath(ec.current(), Location.NONE, Location.NONE);
    }
  }

  private static int rank(Lookup types, Vertex v) {
    Object type = types == null ? null : types.get(v);
    return "MALE".equals(type) ? 0 : "FEMALE".equals(type) ? 2 : 1;
  }

  /** The longest path to v along layering edges; 1 while v is on the stack, 2 when done. */
  private static int depth(Vertex v, int[] layer, int[] state, Lookup directed) {
    if (state[v.index()] == 0) {
      state[v.index()] = 1;
      int d = 0;
      for (EdgeCursor ec = v.inEdges(); ec.valid(); ec.next()) {
        Edge e = ec.current();
        Vertex u = e.getSource();
        if ((directed == null || directed.getBool(e)) && state[u.index()] != 1 && u != v) {
          d = Math.max(d, depth(u, layer, state, directed) + 1);
        }
      }
      layer[v.index()] = d;
      state[v.index()] = 2;
    }
    return layer[v.index()];
  }

  public boolean canLayout(Context context) {
    return true;
  }
}

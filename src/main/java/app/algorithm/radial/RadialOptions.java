/*
 * Stand-in radial layouter: the centre node (strategy 0 a node without in-edges, 1 the graph's
 * centre, 2 the node nearest to all, 3 the first selected node of a Diagram) stays where it is and
 * the other nodes go on circles around it, one per layer (4: breadth-first distance, 1: following
 * edge directions first). Each circle is at least the minimal layer distance beyond the last and
 * large enough for its nodes to keep the minimal node distance; every node gets a sector of its
 * parent's, in proportion to its leaves and at most the maximal child sector size. Edges are
 * straight (routing 1), follow the circles with one bend per edgeSmoothness degrees (5), or are
 * bundled towards the centre when bundling is enabled. Node labels are not considered.
 */
package app.algorithm.radial;

import app.geom.Location;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.Vertex;
import app.table.Diagram;
import layout.BundlingConfig;
import layout.Context;
import layout.LayoutCore;
import layout.tree.SpanningTree;

import java.util.ArrayList;
import java.util.List;

public class RadialOptions implements LayoutCore {
  private byte centerStrategy;
  private byte layeringStrategy = 4;
  private double minimalLayerDistance = 100;
  private double minimalNodeDistance = 30;
  private double maximalChildSectorSize = 360;
  private byte edgeRouting = 1;
  private int edgeSmoothness = 13;
  private boolean considerNodeLabels;
  private final BundlingConfig edgeBundling = new BundlingConfig();

  public byte getCenterStrategy() {
    return centerStrategy;
  }

  public void setCenterStrategy(byte strategy) {
    centerStrategy = strategy;
  }

  public byte getLayeringStrategy() {
    return layeringStrategy;
  }

  public void setLayeringStrategy(byte strategy) {
    layeringStrategy = strategy;
  }

  public double getMinimalLayerDistance() {
    return minimalLayerDistance;
  }

  public void setMinimalLayerDistance(double distance) {
    minimalLayerDistance = distance;
  }

  public double getMinimalNodeDistance() {
    return minimalNodeDistance;
  }

  public void setMinimalNodeDistance(double distance) {
    minimalNodeDistance = distance;
  }

  public double getMaximalChildSectorSize() {
    return maximalChildSectorSize;
  }

  public void setMaximalChildSectorSize(double degrees) {
    maximalChildSectorSize = degrees;
  }

  public byte getEdgeRouting() {
    return edgeRouting;
  }

  public void setEdgeRouting(byte routing) {
    edgeRouting = routing;
  }

  public int getEdgeSmoothness() {
    return edgeSmoothness;
  }

  public void setEdgeSmoothness(int degrees) {
    edgeSmoothness = degrees;
  }

  public boolean isConsiderNodeLabels() {
    return considerNodeLabels;
  }

  public void setConsiderNodeLabels(boolean consider) {
    considerNodeLabels = consider;
  }

  public BundlingConfig getEdgeBundling() {
    return edgeBundling;
  }

  public void doLayout(Context context) {
    if (context.nodeCount() == 0) {
      return;
    }
    Vertex centre = null;
    if (centerStrategy == 3 && context instanceof Diagram) {
      for (NodeCursor nc = ((Diagram) context).selectedNodes(); nc.valid() && centre == null; nc.next()) {
        centre = nc.current();
      }
    }
    if (centre == null) {
      centre = SpanningTree.chooseRoot(context, centerStrategy == 3 ? 0 : centerStrategy);
    }
    SpanningTree tree = new SpanningTree(context, centre, layeringStrategy == 1);
    int layers = 0;
    for (int d : tree.depth) {
      layers = Math.max(layers, d);
    }
    double[] radius = new double[layers + 1];
    double maxSize = 0;
    double[] need = new double[layers + 1];
    for (Vertex v : tree.order) {
      double size = Math.hypot(context.getWidth(v), context.getHeight(v));
      maxSize = Math.max(maxSize, size);
      need[tree.depth[v.index()]] += size + minimalNodeDistance;
    }
    for (int l = 1; l <= layers; l++) {
      radius[l] = Math.max(radius[l - 1] + minimalLayerDistance + maxSize / 2, need[l] / (2 * Math.PI));
    }
    int[] leaves = tree.leafCounts();
    double[] from = new double[context.nodeCount()];
    double[] to = new double[context.nodeCount()];
    double[] angle = new double[context.nodeCount()];
    to[centre.index()] = 2 * Math.PI;
    Location c = context.getLocation(centre);
    for (Vertex v : tree.order) {
      double start = from[v.index()];
      double share = (to[v.index()] - start) / Math.max(1, leaves[v.index()]);
      for (Vertex w : tree.children.get(v.index())) {
        double size = share * leaves[w.index()];
        double used = Math.min(size, Math.toRadians(maximalChildSectorSize));
        from[w.index()] = start + (size - used) / 2;
        to[w.index()] = from[w.index()] + used;
        angle[w.index()] = (from[w.index()] + to[w.index()]) / 2;
        start += size;
        double r = radius[tree.depth[w.index()]];
        context.setBounds(w, c.x + r * Math.cos(angle[w.index()]) - context.getWidth(w) / 2,
            c.y + r * Math.sin(angle[w.index()]) - context.getHeight(w) / 2, context.getWidth(w), context.getHeight(w));
      }
    }
    for (EdgeCursor ec = context.edgeCursor(); ec.valid(); ec.next()) {
      Edge e = ec.current();
      if (edgeBundling.isEnabled()) {
        edgeBundling.bundle(context, e, c);
      } else if (edgeRouting == 5) {
        context.setPath(e, Location.NONE, Location.NONE, arc(context, e, c));
      } else {
        context.setPath(e, Location.NONE, Location.NONE);
      }
    }
  }

  /** Bends that follow the circles around c from the source to the target. */
  private Location[] arc(Context context, Edge e, Location c) {
    Location s = context.getLocation(e.getSource());
    Location t = context.getLocation(e.getTarget());
    double a0 = Math.atan2(s.y - c.y, s.x - c.x);
    double a1 = Math.atan2(t.y - c.y, t.x - c.x);
    double sweep = Math.IEEEremainder(a1 - a0, 2 * Math.PI);
    double r0 = Math.hypot(s.x - c.x, s.y - c.y);
    double r1 = Math.hypot(t.x - c.x, t.y - c.y);
    int steps = (int) Math.ceil(Math.abs(Math.toDegrees(sweep)) / Math.max(1, edgeSmoothness));
    List<Location> bends = new ArrayList<>();
    for (int i = 1; i < steps; i++) {
      double f = (double) i / steps;
      double a = a0 + sweep * f;
      double r = r0 + (r1 - r0) * f;
      bends.add(new Location(c.x + r * Math.cos(a), c.y + r * Math.sin(a)));
    }
    return bends.toArray(new Location[0]);
  }

  public boolean canLayout(Context context) {
    return true;
  }
}

/*
 * Paints a diagram: the edge views, then the node views on top (each with its labels), in the
 * order its element source gives, through a layer painter; for the root of a group hierarchy then
 * the content of its group nodes. It hands itself out as a PaintCallback.
 */
package app.table;

import app.hierarchy.GroupNodeRealizer;
import app.hierarchy.HierarchyManager;
import app.reflect.EdgeCursor;
import app.reflect.Vertex;

import java.awt.Graphics2D;
import java.util.Iterator;

public class GraphPainter {
  private final EdgeIteratorSource source;
  private final LayerPainter layers = new GraphPaintAdapter(this);
  private final PaintCallback callback = new ViewAdapter(this, null);

  public GraphPainter() {
    this(new DefaultIteratorSource());
  }

  GraphPainter(EdgeIteratorSource source) {
    this.source = source;
  }

  public EdgeIteratorSource getEdgeIteratorSource() {
    return source;
  }

  PaintCallback getPaintCallback() {
    return callback;
  }

  /** Paints the diagram's edge and node views in painting order. */
  public void paint(Graphics2D g, Diagram diagram) {
    for (Iterator it = source.edgesOut(diagram, EdgeIteratorSource.FLAG_1 | EdgeIteratorSource.FLAG_2);
        it.hasNext(); ) {
      Object o = it.next();
      if (o instanceof NodeView) {
        layers.paintEdge(g, 0, (NodeView) o);
      } else {
        layers.paintPoint(g, 0, (Port) o);
      }
    }
    HierarchyManager hierarchy = diagram.getHierarchy();
    if (hierarchy != null && hierarchy.getRootGraph() == diagram) {
      // the content of the group nodes, over the groups, each node after its edges
      for (Vertex v : hierarchy.getContentInPaintOrder()) {
        if (inClosedGroup(hierarchy, v)) {
          continue;
        }
        Diagram inner = (Diagram) v.getGraph();
        for (EdgeCursor ec = v.outEdges(); ec.valid(); ec.next()) {
          layers.paintEdge(g, 0, inner.nodeOf(ec.current()));
        }
        layers.paintPoint(g, 0, inner.portOf(v));
      }
    }
  }

  public void drawEdge(Graphics2D g, NodeView view) {
    java.awt.Composite saved = fade(g, view.getState());
    view.paint(g);
    g.setComposite(saved);
  }

  public void paintPort(Graphics2D g, Port port) {
    java.awt.Composite saved = fade(g, port.getState());
    port.paint(g);
    g.setComposite(saved);
  }

  /** Views in a state other than 0 (see Diagram.setDefaultState) are painted faded. */
  private static java.awt.Composite fade(Graphics2D g, byte state) {
    java.awt.Composite saved = g.getComposite();
    if (state != 0) {
      g.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, 0.3f));
    }
    return saved;
  }

  /** The area a node view paints: its bounds with its labels, widened by its border. */
  public java.awt.Rectangle portBounds(Port port) {
    java.awt.geom.Rectangle2D area = new java.awt.geom.Rectangle2D.Double();
    area.setRect(port.bounds);
    for (int i = 0; i < port.size(); i++) {
      app.geom.Rect box = port.get(i).getBox();
      area.add(new java.awt.geom.Rectangle2D.Double(box.x, box.y, box.width, box.height));
    }
    java.awt.Rectangle r = area.getBounds();
    r.grow(1, 1);
    return r;
  }

  /** Whether a group that holds the node, at any depth, is closed: its content is not shown. */
  private static boolean inClosedGroup(HierarchyManager hierarchy, Vertex v) {
    for (Vertex group = hierarchy.getParent(v); group != null; group = hierarchy.getParent(group)) {
      Port view = ((Diagram) group.getGraph()).portOf(group);
      if (view instanceof GroupNodeRealizer && ((GroupNodeRealizer) view).isGroupClosed()) {
        return true;
      }
    }
    return false;
  }
}

/*
 * What lies under a point: the first node, edge, bend, node label, edge label and port (one of
 * each kind) met while walking the elements from the top down. An edge counts when the point is
 * within 5 units of its line, a bend within 3 units of it.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.Vertex;

import java.util.Iterator;

public class HitResult {
  private Vertex node;
  private Edge edge;
  private PathPoint bend;
  private Label label;
  private EdgeItem edgeItem;
  private BendPort bendPort;

  public HitResult() {
  }

  public HitResult(Diagram graph, Iterator elements, double x, double y, boolean nodesOnTop) {
    while (elements.hasNext()) {
      Object o = elements.next();
      if (o instanceof Port) {
        if (node == null && ((Port) o).contains(x, y)) {
          node = ((Port) o).getNode();
        }
      } else if (o instanceof NodeView) {
        if (edge == null && ((NodeView) o).containsPoint(x, y)) {
          edge = ((NodeView) o).getEdge();
        }
      } else if (o instanceof PathPoint) {
        PathPoint p = (PathPoint) o;
        if (bend == null && Math.abs(p.getX() - x) <= 3 && Math.abs(p.getY() - y) <= 3) {
          bend = p;
        }
      } else if (o instanceof Label) {
        if (label == null && ((Label) o).contains(x, y)) {
          label = (Label) o;
        }
      } else if (o instanceof EdgeItem) {
        if (edgeItem == null && ((EdgeItem) o).contains(x, y)) {
          edgeItem = (EdgeItem) o;
        }
      }
    }
    // with nodes on top a node under the point hides the edge parts below it
    if (nodesOnTop && node != null) {
      edge = null;
      bend = null;
      edgeItem = null;
    }
  }

  public boolean hasLabelHit() {
    return label != null;
  }

  public Label getHitLabel() {
    return label;
  }

  public Vertex getHitNode() {
    return node;
  }

  public void setHitNode(Vertex node) {
    this.node = node;
  }

  public Edge getHitEdge() {
    return edge;
  }

  public PathPoint getHitBend() {
    return bend;
  }

  public EdgeItem getHitEdgeItem() {
    return edgeItem;
  }

  public BendPort getHitBendPort() {
    return bendPort;
  }

  public void setHitBendPort(BendPort port) {
    bendPort = port;
  }
}

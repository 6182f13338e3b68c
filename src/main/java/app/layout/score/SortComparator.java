/*
 * Receives the pairs of sweep items (LabelEntry) whose boxes meet and records each real overlap of
 * a label place with the optimizer: with another label's place it joins the two in the conflict
 * graph (weighted by their shared area) and charges both; with a node box, an edge segment or a
 * node's label area it charges the place. The boxes grown for margins are used when margins are on.
 */
package app.layout.score;

import app.geom.Bounds;
import app.geom.Rect;
import app.geom.Segment;
import app.geom.Visitor;
import app.reflect.Edge;
import app.reflect.Vertex;
import layout.Element;

class SortComparator implements Visitor {
  private final LayoutOptimizer optimizer;

  SortComparator(LayoutOptimizer optimizer) {
    this.optimizer = optimizer;
  }

  public void visit(Object first, Object second) {
    LabelEntry a = (LabelEntry) first, b = (LabelEntry) second;
    if (a.kind != 2) {
      if (b.kind != 2) {
        return;
      }
      LabelEntry t = a;
      a = b;
      b = t;
    }
    Element element = (Element) a.payload;
    boolean margins = LayoutOptimizer.marginsEnabledOf(optimizer);
    Bounds bounds = margins ? a.getBounds() : element.getBounds();
    switch (b.kind) {
      case 2: {
        Element other = (Element) b.payload;
        Vertex v1 = (Vertex) optimizer.nodeLookup.get(element);
        Vertex v2 = (Vertex) optimizer.nodeLookup.get(other);
        double shared = Overlap.area(bounds, margins ? b.getBounds() : other.getBounds());
        if (shared > 0 && optimizer.indexMap.getInt(v1) != optimizer.indexMap.getInt(v2)) {
          Edge edge = optimizer.graph.createEdge(v1, v2);
          optimizer.recordDistance(element, other, edge);
          double smaller = Math.min(element.getWidth() * element.getHeight(), other.getWidth() * other.getHeight());
          LayoutOptimizer.forwardConflict(optimizer, element, other, smaller > 0 ? shared / smaller : 1.0);
        }
        break;
      }
      case 0:
        if (Distances.overlapWithRect(bounds, (Rect) b.payload) > 0) {
          optimizer.recordShape(element, (Vertex) b.owner, (Rect) b.payload);
        }
        break;
      case 1:
        if (Bounds.intersects(bounds, (Segment) b.payload, 0.0)) {
          optimizer.recordOverlap(element, (Edge) b.owner, (Segment) b.payload);
          if (margins) {
            LayoutOptimizer.forwardLink(optimizer, element, bounds, (Segment) b.payload);
          }
        }
        break;
      default:
        if (Distances.overlapWithRect(bounds, (Rect) b.payload) > 0) {
          LayoutOptimizer.forwardShape(optimizer, element, bounds, (Vertex) b.owner, (Rect) b.payload);
          optimizer.recordLabelPosition(element, (Vertex) b.owner, (Rect) b.payload);
        }
    }
  }
}

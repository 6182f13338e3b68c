/*
 * Feedback while a node is dragged over edges (EdgeRouter.createRouteHandler): added to the view
 * as a highlighter, it is told the edge under the pointer (updateBend; null when there is none)
 * and paints a highlighted copy of that edge. Dropping the node then splits the edge there, when
 * the router is enabled.
 */
package app.table;

import app.geom.Location;
import app.reflect.Edge;
import app.reflect.Vertex;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class RouteHandler implements Highlighter {
  private final EdgeRouter router;
  private Diagram diagram;
  private Edge edge;
  private Location point;

  /** The first commit passes no marker; the handler keeps none. */
  RouteHandler(EdgeRouter router, Object marker) {
    this.router = router;
  }

  void updateBend(Diagram diagram, Edge edge, Location point) {
    this.diagram = diagram;
    this.edge = edge;
    this.point = point;
    diagram.updateViews();
  }

  /** Splits the edge last reported at the dropped node; returns whether it did. */
  boolean drop(Vertex node) {
    Edge target = edge;
    edge = null;
    if (target == null || !router.getEnabled()) {
      return false;
    }
    router.reroute(diagram, target, point, node);
    return true;
  }

  public void paint(Graphics2D g) {
    if (edge != null) {
      router.paintPortHighlight(g, diagram.nodeOf(edge), point);
    }
  }

  public Rectangle getBounds() {
    return edge == null ? new Rectangle() : router.computeBounds(diagram.nodeOf(edge), point);
  }
}

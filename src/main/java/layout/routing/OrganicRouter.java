/*
 * Stand-in organic edge router: each affected edge (a boolean per edge under AFFECTED_EDGES_KEY;
 * all edges without one) whose straight line passes closer than the minimal distance to another
 * node gets one bend beside its middle, pushed sideways until both segments keep clear (the
 * straight line stays when no such bend is found or bends are not used). With routingAll off,
 * edges that already keep clear are left as they are; with it on they become straight.
 */
package layout.routing;

import app.geom.Location;
import app.reflect.Edge;
import layout.Context;
import layout.LayoutCore;
import layout.router.PatternPathFinder;
import layout.shuffle.OverlapRemover;

public class OrganicRouter implements LayoutCore {
  /** Data provider key of the edges to route; a boolean per edge. */
  public static final Object AFFECTED_EDGES_KEY = "layout.routing.affectedEdges";
  /** A router with the default settings. */
  public static final OrganicRouter DEFAULT = new OrganicRouter();

  private double minimalDistance = 10;
  private boolean usingBends = true;
  private boolean routingAll;

  public double getMinimalDistance() {
    return minimalDistance;
  }

  public void setMinimalDistance(double distance) {
    minimalDistance = distance;
  }

  public boolean isUsingBends() {
    return usingBends;
  }

  public void setUsingBends(boolean usingBends) {
    this.usingBends = usingBends;
  }

  public boolean isRoutingAll() {
    return routingAll;
  }

  public void setRoutingAll(boolean routingAll) {
    this.routingAll = routingAll;
  }

  /** A stage that moves the nodes apart until each keeps the minimal distance from the others. */
  public LayoutCore createNodeEnlargementStage() {
    return new OverlapRemover(minimalDistance);
  }

  public void doLayout(Context context) {
    for (Edge e : PatternPathFinder.affectedEdges(context, AFFECTED_EDGES_KEY)) {
      Location s = context.getLocation(e.getSource());
      Location t = context.getLocation(e.getTarget());
      Location[] straight = {s, t};
      boolean clear = PatternPathFinder.nodeCrossings(context, e, straight, minimalDistance) == 0;
      if (clear && !routingAll) {
        continue;
      }
      Location bend = null;
      if (!clear && usingBends) {
        double len = Math.max(Math.hypot(t.x - s.x, t.y - s.y), 1e-9);
        double nx = -(t.y - s.y) / len;
        double ny = (t.x - s.x) / len;
        for (int k = 1; k <= 40 && bend == null; k++) {
          for (int sign = 1; sign >= -1 && bend == null; sign -= 2) {
            Location b = new Location((s.x + t.x) / 2 + sign * k * minimalDistance * nx,
                (s.y + t.y) / 2 + sign * k * minimalDistance * ny);
            if (PatternPathFinder.nodeCrossings(context, e, new Location[] {s, b, t}, minimalDistance) == 0) {
              bend = b;
            }
          }
        }
      }
      if (bend != null) {
        context.setPath(e, Location.NONE, Location.NONE, bend);
      } else {
        context.setPath(e, Location.NONE, Location.NONE);
      }
    }
  }

  public boolean canLayout(Context context) {
    return true;
  }
}

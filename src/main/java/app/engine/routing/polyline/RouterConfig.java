/*
 * Stand-in polyline edge router: routes the edges in scope (0 all, 2 those marked under
 * LayoutCore.SELECTED_EDGES_KEY, 4 those at a node marked under SELECTED_NODES_KEY) orthogonally
 * with the pattern path finder, using the cost weights (nodes crossed cost 10 times a bend), the
 * minimal node-to-edge distance and the grid; with polyline routing on, every bend is then cut by
 * a slanted segment whose ends lie up to half the preferred segment length from the corner.
 * The other settings (monotonic restriction, segment lengths, labels, rerouting, duration) are
 * kept but not used by this stand-in.
 */
package app.engine.routing.polyline;

import app.data.BooleanProvider;
import app.geom.Location;
import app.reflect.Edge;
import app.reflect.Lookup;
import layout.Context;
import layout.LayoutCore;
import layout.router.PatternPathFinder;

import java.util.ArrayList;
import java.util.List;

public class RouterConfig implements LayoutCore {
  private final RoutingSettings routingSettings = new RoutingSettings();
  private Grid grid;
  private byte scope;
  private double minimalNodeToEdgeDistance = 10;
  private boolean considerNodeLabels;
  private boolean considerEdgeLabels;
  private boolean reroutingEnabled;
  private boolean polylineRoutingEnabled;
  private double preferredPolylineSegmentLength = 30;
  private long maximumDuration = Long.MAX_VALUE;

  public RoutingSettings getRoutingSettings() {
    return routingSettings;
  }

  public Grid getGrid() {
    return grid;
  }

  public void setGrid(Grid grid) {
    this.grid = grid;
  }

  public byte getScope() {
    return scope;
  }

  public void setScope(byte scope) {
    this.scope = scope;
  }

  public double getMinimalNodeToEdgeDistance() {
    return minimalNodeToEdgeDistance;
  }

  public void setMinimalNodeToEdgeDistance(double distance) {
    minimalNodeToEdgeDistance = distance;
  }

  public boolean isConsiderNodeLabels() {
    return considerNodeLabels;
  }

  public void setConsiderNodeLabels(boolean consider) {
    considerNodeLabels = consider;
  }

  public boolean isConsiderEdgeLabels() {
    return considerEdgeLabels;
  }

  public void setConsiderEdgeLabels(boolean consider) {
    considerEdgeLabels = consider;
  }

  public boolean isReroutingEnabled() {
    return reroutingEnabled;
  }

  public void setReroutingEnabled(boolean enabled) {
    reroutingEnabled = enabled;
  }

  public void setPolylineRoutingEnabled(boolean enabled) {
    polylineRoutingEnabled = enabled;
  }

  public double getPreferredPolylineSegmentLength() {
    return preferredPolylineSegmentLength;
  }

  public void setPreferredPolylineSegmentLength(double length) {
    preferredPolylineSegmentLength = length;
  }

  public void setMaximumDuration(long millis) {
    maximumDuration = millis;
  }

  public void doLayout(Context context) {
    final Lookup edges = context.getDataProvider(LayoutCore.SELECTED_EDGES_KEY);
    final Lookup nodes = context.getDataProvider(LayoutCore.SELECTED_NODES_KEY);
    Object key = new Object();
    context.addDataProvider(key, new BooleanProvider() {
      public boolean getBool(Object o) {
        Edge e = (Edge) o;
        return scope == 2 ? edges != null && edges.getBool(e)
            : scope == 4 ? nodes != null && (nodes.getBool(e.getSource()) || nodes.getBool(e.getTarget()))
            : true;
      }
    });
    try {
      PatternPathFinder finder = new PatternPathFinder();
      finder.setAffectedEdgesKey(key);
      finder.setBendCost(routingSettings.getCostWeights().bendCost);
      finder.setEdgeCrossingCost(routingSettings.getCostWeights().crossingCost);
      finder.setNodeCrossingCost(10 * Math.max(1, routingSettings.getCostWeights().bendCost));
      finder.setMinimumDistance(minimalNodeToEdgeDistance);
      finder.setGridRouting(grid != null);
      if (grid != null) {
        finder.setGridSpacing(grid.getSpacing());
      }
      finder.doLayout(context);
      if (polylineRoutingEnabled) {
        for (Edge e : PatternPathFinder.affectedEdges(context, key)) {
          cutCorners(context, e);
        }
      }
    } finally {
      context.removeDataProvider(key);
    }
  }

  private void cutCorners(Context context, Edge e) {
    Location[] p = new Location[context.getPath(e).pointCount()];
    int i = 0;
    for (var it = context.getPath(e).points(); it.ok(); it.next()) {
      p[i++] = it.point();
    }
    List<Location> bends = new ArrayList<>();
    for (i = 1; i + 1 < p.length; i++) {
      bends.add(towards(p[i], p[i - 1]));
      bends.add(towards(p[i], p[i + 1]));
    }
    context.setPath(e, context.sourceLocation(e), context.targetLocation(e), bends.toArray(new Location[0]));
  }

  /** The point up to half the preferred length from the corner towards the other point (at most halfway). */
  private Location towards(Location corner, Location other) {
    double d = Math.hypot(other.x - corner.x, other.y - corner.y);
    double f = d == 0 ? 0 : Math.min(preferredPolylineSegmentLength / 2, d / 2) / d;
    return new Location(corner.x + (other.x - corner.x) * f, corner.y + (other.y - corner.y) * f);
  }

  public boolean canLayout(Context context) {
    return true;
  }
}

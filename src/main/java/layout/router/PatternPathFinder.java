/*
 * Stand-in orthogonal path finder: routes each affected edge (a boolean per edge under the
 * affected-edges key; all edges without one) from the centre of its source to the centre of its
 * target along the cheapest of a few patterns: two L shapes with one bend and two Z shapes with
 * two bends through the middle (on the grid when grid routing is on). The cost of a pattern is
 * bendCost per bend, nodeCrossingCost per other node its segments cross (nodes grown by the
 * minimum distance), edgeCrossingCost per crossing with edges routed before, plus its length
 * times the segment cost.
 */
package layout.router;

import app.geom.Location;
import app.geom.Rect;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Lookup;
import app.reflect.NodeCursor;
import app.reflect.Vertex;
import layout.AbstractLayouter;
import layout.Context;

import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

public class PatternPathFinder extends AbstractLayouter {
  private Object affectedEdgesKey;
  private double minimumDistance = 10;
  private boolean gridRouting = true;
  private double gridSpacing = 20;
  private double bendCost = 1;
  private double edgeCrossingCost = 5;
  private double nodeCrossingCost = 20;
  private double segmentCost;

  public void setAffectedEdgesKey(Object key) {
    affectedEdgesKey = key;
  }

  public double getMinimumDistance() {
    return minimumDistance;
  }

  public void setMinimumDistance(double distance) {
    minimumDistance = distance;
  }

  public boolean isGridRouting() {
    return gridRouting;
  }

  public void setGridRouting(boolean gridRouting) {
    this.gridRouting = gridRouting;
  }

  public double getGridSpacing() {
    return gridSpacing;
  }

  public void setGridSpacing(double spacing) {
    gridSpacing = spacing;
  }

  public double getBendCost() {
    return bendCost;
  }

  public void setBendCost(double cost) {
    bendCost = cost;
  }

  public double getEdgeCrossingCost() {
    return edgeCrossingCost;
  }

  public void setEdgeCrossingCost(double cost) {
    edgeCrossingCost = cost;
  }

  public double getNodeCrossingCost() {
    return nodeCrossingCost;
  }

  public void setNodeCrossingCost(double cost) {
    nodeCrossingCost = cost;
  }

  public void setSegmentCost(double cost) {
    segmentCost = cost;
  }

  /** The edges under the key (all edges when there is no provider). */
  public static List<Edge> affectedEdges(Context context, Object key) {
    Lookup marked = key == null ? null : context.getDataProvider(key);
    List<Edge> edges = new ArrayList<>();
    for (EdgeCursor ec = context.edgeCursor(); ec.valid(); ec.next()) {
      if (marked == null || marked.getBool(ec.current())) {
        edges.add(ec.current());
      }
    }
    return edges;
  }

  /** How many nodes other than the edge's ends the polyline crosses; the nodes grown by margin. */
  public static int nodeCrossings(Context context, Edge e, Location[] points, double margin) {
    int n = 0;
    for (NodeCursor nc = context.nodeCursor(); nc.valid(); nc.next()) {
      Vertex v = nc.current();
      if (v != e.getSource() && v != e.getTarget()) {
        Rect r = context.boundsOf(v);
        java.awt.geom.Rectangle2D box = new java.awt.geom.Rectangle2D.Double(r.x - margin, r.y - margin,
            r.width + 2 * margin, r.height + 2 * margin);
        for (int i = 0; i + 1 < points.length; i++) {
          if (box.intersectsLine(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y)) {
            n++;
            break;
          }
        }
      }
    }
    return n;
  }

  static Location centre(Context context, Vertex v) {
    return context.getLocation(v);
  }

  public void doLayout(Context context) {
    List<Location[]> routed = new ArrayList<>();
    for (Edge e : affectedEdges(context, affectedEdgesKey)) {
      Location s = centre(context, e.getSource());
      Location t = centre(context, e.getTarget());
      double mx = snap((s.x + t.x) / 2);
      double my = snap((s.y + t.y) / 2);
      Location[][] patterns = {
          {s, new Location(t.x, s.y), t},
          {s, new Location(s.x, t.y), t},
          {s, new Location(mx, s.y), new Location(mx, t.y), t},
          {s, new Location(s.x, my), new Location(t.x, my), t}};
      Location[] best = null;
      double bestCost = Double.MAX_VALUE;
      for (Location[] p : patterns) {
        double cost = cost(context, e, p, routed);
        if (cost < bestCost - 1e-9) {
          bestCost = cost;
          best = p;
        }
      }
      routed.add(best);
      Location[] bends = new Location[best.length - 2];
      System.arraycopy(best, 1, bends, 0, bends.length);
      context.setPath(e, Location.NONE, Location.NONE, bends);
    }
  }

  private double snap(double v) {
    return gridRouting && gridSpacing > 0 ? Math.round(v / gridSpacing) * gridSpacing : v;
  }

  private double cost(Context context, Edge e, Location[] p, List<Location[]> routed) {
    double length = 0;
    int crossings = 0;
    for (int i = 0; i + 1 < p.length; i++) {
      length += Math.abs(p[i + 1].x - p[i].x) + Math.abs(p[i + 1].y - p[i].y);
      for (Location[] q : routed) {
        for (int j = 0; j + 1 < q.length; j++) {
          if (Line2D.linesIntersect(p[i].x, p[i].y, p[i + 1].x, p[i + 1].y, q[j].x, q[j].y, q[j + 1].x, q[j + 1].y)
              && !p[i].equals(q[j]) && !p[i + 1].equals(q[j + 1]) && !p[i].equals(q[j + 1]) && !p[i + 1].equals(q[j])) {
            crossings++;
          }
        }
      }
    }
    return bendCost * (p.length - 2) + nodeCrossingCost * nodeCrossings(context, e, p, minimumDistance)
        + edgeCrossingCost * crossings + segmentCost * length + length * 1e-6;
  }

  public boolean canLayout(Context context) {
    return true;
  }
}

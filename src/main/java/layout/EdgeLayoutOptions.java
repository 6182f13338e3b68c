/*
 * Stand-in parallel-edge layouter: edges between the same two nodes (in the same direction when
 * directed) that are in scope (a boolean per edge under SCOPE_KEY; all edges without one) are
 * drawn as parallel lines lineDistance apart beside their master edge (the one marked under
 * MASTER_EDGE_KEY, else the first), which keeps its path unless adjustMasterEdges is on. With
 * adaptive line distance the distance shrinks so that all lines fit the smaller end node. With
 * joined ends the lines start and end at the node centres and run parallel between bends
 * joinDistance away from the nodes' borders; otherwise their ports move sideways.
 */
package layout;

import app.geom.Location;
import app.geom.Rect;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Lookup;
import app.reflect.Vertex;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EdgeLayoutOptions implements LayoutCore {
  /** Data provider key of the edges to lay out; a boolean per edge. */
  public static final Object SCOPE_KEY = "layout.parallelEdges.scope";
  /** Data provider key of the master edges; a boolean per edge. */
  public static final Object MASTER_EDGE_KEY = "layout.parallelEdges.master";

  private boolean directed;
  private boolean adaptiveLineDistance = true;
  private double lineDistance = 10;
  private boolean joinEnds;
  private double joinDistance = 20;
  private boolean adjustMasterEdges = true;

  public boolean isDirected() {
    return directed;
  }

  public void setDirected(boolean directed) {
    this.directed = directed;
  }

  public boolean isAdaptiveLineDistance() {
    return adaptiveLineDistance;
  }

  public void setAdaptiveLineDistance(boolean adaptive) {
    adaptiveLineDistance = adaptive;
  }

  public double getLineDistance() {
    return lineDistance;
  }

  public void setLineDistance(int distance) {
    lineDistance = distance;
  }

  public boolean isJoinEnds() {
    return joinEnds;
  }

  public void setJoinEnds(boolean joinEnds) {
    this.joinEnds = joinEnds;
  }

  public double getJoinDistance() {
    return joinDistance;
  }

  public void setJoinDistance(int distance) {
    joinDistance = distance;
  }

  public void setAdjustMasterEdges(boolean adjust) {
    adjustMasterEdges = adjust;
  }

  public void doLayout(Context context) {
    Lookup scope = context.getDataProvider(SCOPE_KEY);
    Lookup masters = context.getDataProvider(MASTER_EDGE_KEY);
    Map<List<Vertex>, List<Edge>> groups = new LinkedHashMap<>();
    for (EdgeCursor ec = context.edgeCursor(); ec.valid(); ec.next()) {
      Edge e = ec.current();
      if (!e.isSelfLoop() && (scope == null || scope.getBool(e))) {
        Vertex a = e.getSource();
        Vertex b = e.getTarget();
        if (!directed && a.index() > b.index()) {
          Vertex t = a;
          a = b;
          b = t;
        }
        groups.computeIfAbsent(List.of(a, b), k -> new ArrayList<>()).add(e);
      }
    }
    for (List<Edge> group : groups.values()) {
      if (group.size() < 2) {
        continue;
      }
      Edge master = group.get(0);
      for (Edge e : group) {
        if (masters != null && masters.getBool(e)) {
          master = e;
          break;
        }
      }
      Vertex from = master.getSource();
      Vertex to = master.getTarget();
      Location s = context.getLocation(from);
      Location t = context.getLocation(to);
      double len = Math.max(Math.hypot(t.x - s.x, t.y - s.y), 1e-9);
      double dx = (t.x - s.x) / len;
      double dy = (t.y - s.y) / len;
      double d = lineDistance;
      if (adaptiveLineDistance) {
        Rect rs = context.boundsOf(from);
        Rect rt = context.boundsOf(to);
        double room = Math.min(Math.min(rs.width, rs.height), Math.min(rt.width, rt.height));
        d = Math.min(d, room / group.size());
      }
      int k = 0;
      for (Edge e : group) {
        if (e == master && !adjustMasterEdges) {
          continue;
        }
        // centred on the node centres, or alternating beside the master: +d, -d, +2d, ...
        double o = adjustMasterEdges ? (k - (group.size() - 1) / 2.0) * d
            : (k % 2 == 0 ? 1 : -1) * (k / 2 + 1) * d;
        k++;
        Location n = new Location(-dy * o, dx * o);
        boolean reversed = e.getSource() != from;
        if (joinEnds) {
          double ra = Math.hypot(context.getWidth(from), context.getHeight(from)) / 2 + joinDistance;
          double rb = Math.hypot(context.getWidth(to), context.getHeight(to)) / 2 + joinDistance;
          Location p = new Location(s.x + dx * ra + n.x, s.y + dy * ra + n.y);
          Location q = new Location(t.x - dx * rb + n.x, t.y - dy * rb + n.y);
          context.setPath(e, Location.NONE, Location.NONE, reversed ? new Location[] {q, p} : new Location[] {p, q});
        } else {
          context.setPath(e, n, n);
        }
      }
    }
  }

  public boolean canLayout(Context context) {
    return true;
  }
}

/*
 * Stand-in bus router: the edges to route (those marked under LayoutCore.SELECTED_EDGES_KEY; all
 * without a provider) leave their source vertically to a horizontal bus shared by all routed
 * edges of that source, at the mean height between the source and its targets, and run along it
 * to above (or below) their target.
 */
package layout.bus;

import app.geom.Location;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeIntMap;
import app.reflect.Lookup;
import app.reflect.Vertex;
import layout.Context;
import layout.LayoutCore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BusEdgeRouter implements LayoutCore {
  public void doLayout(Context context) {
    Lookup marked = context.getDataProvider(LayoutCore.SELECTED_EDGES_KEY);
    EdgeIntMap selection = context.createEdgeMap();
    for (EdgeCursor ec = context.edgeCursor(); ec.valid(); ec.next()) {
      selection.setBool(ec.current(), marked == null || marked.getBool(ec.current()));
    }
    try {
      layoutEdges(context, selection);
    } finally {
      context.disposeEdgeMap(selection);
    }
  }

  /** Routes the edges that the selection marks. */
  protected void layoutEdges(Context context, EdgeIntMap selection) {
    Map<Vertex, List<Edge>> bySource = new LinkedHashMap<>();
    for (EdgeCursor ec = context.edgeCursor(); ec.valid(); ec.next()) {
      Edge e = ec.current();
      if (selection.getBool(e) && !e.isSelfLoop()) {
        bySource.computeIfAbsent(e.getSource(), k -> new ArrayList<>()).add(e);
      }
    }
    for (Map.Entry<Vertex, List<Edge>> group : bySource.entrySet()) {
      Location s = context.getLocation(group.getKey());
      double bus = 0;
      for (Edge e : group.getValue()) {
        bus += (s.y + context.getLocation(e.getTarget()).y) / 2;
      }
      bus /= group.getValue().size();
      for (Edge e : group.getValue()) {
        Location t = context.getLocation(e.getTarget());
        context.setPath(e, Location.NONE, Location.NONE, new Location(s.x, bus), new Location(t.x, bus));
      }
    }
  }

  public boolean canLayout(Context context) {
    return true;
  }
}

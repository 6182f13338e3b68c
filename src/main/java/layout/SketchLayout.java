/*
 * Reads port constraints from the current drawing: for each edge of the cursor, the side of its
 * source (target) node where the edge's first (last) segment leaves (enters) it, taken from the
 * direction of that segment from the node's centre: north, south, east or west.
 */
package layout;

import app.geom.Location;
import app.geom.SegmentList;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeIntMap;
import app.reflect.Vertex;

public class SketchLayout {
  public void apply(Context context, EdgeCursor edges, EdgeIntMap sourceSides, boolean sourceFixed,
      EdgeIntMap targetSides, boolean targetFixed) {
    for (; edges.valid(); edges.next()) {
      Edge e = edges.current();
      SegmentList path = context.getPath(e);
      Location first = path.getSegment(0).getEnd();
      Location last = path.getSegment(path.segmentCount() - 1).getStart();
      sourceSides.put(e, PortValues.of(side(context, e.getSource(), first), sourceFixed));
      targetSides.put(e, PortValues.of(side(context, e.getTarget(), last), targetFixed));
    }
  }

  /** The side of the node facing the point: 1 north, 2 south, 4 east, 8 west. */
  private static byte side(Context context, Vertex v, Location towards) {
    Location c = context.getLocation(v);
    double dx = (towards.x - c.x) / Math.max(context.getWidth(v), 1e-9);
    double dy = (towards.y - c.y) / Math.max(context.getHeight(v), 1e-9);
    if (Math.abs(dx) >= Math.abs(dy)) {
      return (byte) (dx >= 0 ? 4 : 8);
    }
    return (byte) (dy < 0 ? 1 : 2);
  }
}

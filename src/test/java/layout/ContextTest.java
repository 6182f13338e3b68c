/*
 * Checks how a Context builds an edge's path from the vertices' bounds, ports and bends.
 */
package layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Location;
import app.geom.SegmentList;
import app.reflect.Edge;
import app.reflect.Vertex;
import org.junit.jupiter.api.Test;

class ContextTest {

  @Test
  void edgePathsRunFromPortsThroughBendsAndFreePortsSitAtTheCentre() {
    Context context = new Context();
    Vertex a = context.newVertex(), b = context.newVertex();
    context.setBounds(a, 0, 0, 10, 10);
    context.setBounds(b, 100, 0, 20, 20);
    Edge e = context.createEdge(a, b);
    assertEquals(new Location(5, 5), context.getPath(e).getSegment(0).getStart());

    // The expected points are a's centre (5, 5) for the free source port, then the bend (50, 40),
    // then b's centre (110, 10) shifted by (-10, 0), which gives (100, 10).
    context.setPath(e, Location.NONE, new Location(-10, 0), new Location(50, 40));
    SegmentList path = context.getPath(e);

    assertEquals(3, path.pointCount());
    assertEquals(new Location(5, 5), path.getSegment(0).getStart());
    assertEquals(new Location(50, 40), path.getSegment(1).getStart());
    assertEquals(new Location(100, 10), path.getSegment(1).getEnd());
    // Setting the path does not give the free source port a location of its own.
    assertEquals(Location.NONE, context.sourceLocation(e));
  }
}

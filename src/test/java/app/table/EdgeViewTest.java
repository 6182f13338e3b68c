/*
 * These tests cover edge views. They check that a click inserts a bend in the segment it hits, hit
 * testing, bounds, self-loop shape, painting, and round trips through write and read. Helpers
 * build an edge between nodes at (0, 0) and (200, 0), list bends as "x,y", and reread a view by
 * writing it to bytes and reading into a new view. A format version the reader does not know is
 * rejected.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.Edge;
import app.reflect.ListNode;
import app.reflect.Vertex;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class EdgeViewTest {
  private final Diagram diagram = new Diagram();

  /** Nodes of size 30 at (0,0) and (200,0): an edge's ends are (15,15) and (215,15). */
  private Edge edge(NodeView view) {
    Vertex s = diagram.newVertex(), t = diagram.newVertex();
    diagram.portOf(t).setCoords(200, 0);
    return diagram.addEdge(s, t, view);
  }

  /**
   * Walks the view's point cells in order and truncates each coordinate to an int, so fractions do
   * not show.
   */
  private static List<String> bends(NodeView view) {
    List<String> list = new ArrayList<>();
    for (ListNode c = view.points.firstCell(); c != null; c = c.next()) {
      PathPoint p = (PathPoint) c.getData();
      list.add((int) p.getX() + "," + (int) p.getY());
    }
    return list;
  }

  /**
   * Writes view to a byte buffer, reads it into `into` and returns `into`.
   */
  private static <T extends NodeView> T reread(NodeView view, T into) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      view.write(out);
    }
    into.read(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    return into;
  }

  @Test
  void polylineBendAtClickInsertsInTheHitSegment() throws Exception {
    PolylineEdge view = new PolylineEdge();
    edge(view);
    // (100, 60) is 45 below the line y = 15, so nothing is hit and null comes back.
    assertNull(view.bendAt(100, 60));
    view.bendAt(100, 15);
    assertEquals(List.of("100,15"), bends(view), "a straight edge gets its first bend");
    view.bendAt(50, 15);
    view.bendAt(150, 15);
    // Each click inserts into the segment it hits, so the bends stay in order along the edge: 50
    // before 100, 150 after.
    assertEquals(List.of("50,15", "100,15", "150,15"), bends(view));
    // The bend added next to point 1 is removed again, so the count goes back to 3.
    view.removePoint(view.addBend(120, 15, (PathPoint) view.points.elementAt(1), 1));
    assertEquals(3, view.pointCount());
    // Inserting (100, 80) at position 0 relative to point 1 puts it before (100, 15). The new
    // segment from (50, 15) to (100, 80) has its midpoint at (75, 47.5), so (75, 47) is on it.
    view.addBend(100, 80, (PathPoint) view.points.elementAt(1), 0);
    assertTrue(view.containsPoint(75, 47), "on the new segment 50,15 -> 100,80");
    assertTrue(view.getBounds().contains(100, 79));
    PolylineEdge copy = reread(view, new PolylineEdge());
    assertEquals(bends(view), bends(copy));
  }

  @Test
  void curvedPolylinePointAtSelfLoopAndStraightPlainLine() throws Exception {
    CurvedPolyline view = new CurvedPolyline();
    edge(view);
    view.addPoint(100, 100);
    view.pointAt(150, 57);      // on segment 2: (100,100) -> (215,15)
    view.pointAt(57, 57);       // on segment 1: (15,15) -> (100,100)
    // Each point is inserted into the segment it lies on, so the bends list in path order.
    assertEquals(List.of("57,57", "100,100", "150,57"), bends(view));
    view.setCurved(true);
    CurvedPolyline copy = reread(view, new CurvedPolyline());
    assertTrue(copy.isCurved());
    assertEquals(bends(view), bends(copy));

    CurvedPolyline loop = new CurvedPolyline();
    Vertex v = diagram.newVertex();
    diagram.portOf(v).setCoords(0, 100);
    diagram.addEdge(v, v, loop);
    // The node's centre is (15, 115), and the loop gets one bend 40 above it.
    assertTrue(loop.getBounds().getMinY() < 100, "the loop rises above its node");
    assertEquals(List.of("15,75"), bends(loop));

    PlainLineEdge plain = new PlainLineEdge();
    Vertex p = diagram.newVertex(), q = diagram.newVertex();
    diagram.portOf(p).setCoords(0, 300);
    diagram.portOf(q).setCoords(300, 300);
    diagram.addEdge(p, q, plain);
    BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, 400, 400);
    plain.paint(g);
    view.paint(g);
    // (150, 315) is on the straight path from (15, 315) to (315, 315), yet it stays white, so the
    // plain line paints no body there.
    assertEquals(Color.WHITE.getRGB(), image.getRGB(150, 315), "no line body");
    assertInstanceOf(PlainLineEdge.class, plain.copy());
  }

  @Test
  void unknownFormatVersionIsRefused() throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      // Only a version byte of 7 is written, a value the reader does not accept.
      out.writeByte(7);
    }
    ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    assertThrows(app.io.FormatException.class, () -> new CurvedPolyline().read(in));
  }
}

/*
 * Paints a diagram of three nodes and two edges through GraphModel into an image. It checks node
 * fills, edges and an arrowhead at chosen pixels before and after zooming. It also checks the
 * place of an edge label on a bent edge, the zoom-in action, and hit tests on a node, a bend and a
 * label.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.Edge;
import app.reflect.Vertex;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class ViewTest {
  private final Diagram diagram = new Diagram();
  /**
   * Nodes at (10, 10), (110, 10) and (110, 110) with distinct fills, linked a->b and b->c; JUnit
   * rebuilds them for each test.
   */
  private final Vertex a = node(10, 10, Color.RED), b = node(110, 10, Color.GREEN),
      c = node(110, 110, Color.BLUE);
  private final Edge ab = diagram.createEdge(a, b), bc = diagram.createEdge(b, c);

  private Vertex node(double x, double y, Color fill) {
    Vertex v = diagram.newVertex();
    diagram.portOf(v).setCoords(x, y);
    diagram.portOf(v).setFillColor(fill);
    return v;
  }

  /**
   * Sizes the view to the 200 by 200 image so that view pixels and image pixels line up.
   */
  private static BufferedImage paint(GraphModel view) {
    view.setSize(200, 200);
    BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    view.paint(g);
    g.dispose();
    return image;
  }

  @Test
  void viewPaintsEachNodesFillWhereItsViewSaysAndZooms() {
    GraphModel view = new GraphModel(diagram);
    view.setLocation(100, 100);
    BufferedImage image = paint(view);
    // At zoom 1 around centre (100, 100) view and world coordinates coincide, so (25, 25) falls on
    // a's fill.
    assertEquals(Color.RED.getRGB(), image.getRGB(25, 25));
    assertEquals(Color.GREEN.getRGB(), image.getRGB(125, 25));
    assertEquals(Color.BLUE.getRGB(), image.getRGB(125, 125));
    assertEquals(Color.WHITE.getRGB(), image.getRGB(70, 125));
    assertEquals(Color.BLACK.getRGB(), image.getRGB(70, 25), "edge a->b");
    assertEquals(Color.BLACK.getRGB(), image.getRGB(104, 28), "its open arrowhead, at b's border");
    view.setZoom(2);
    image = paint(view);
    // centre (100,100) stays put; the blue node (110..140) now covers view 120..180
    assertEquals(Color.BLUE.getRGB(), image.getRGB(170, 170));
    // View 110 maps to world 100 + (110 - 100) / 2 = 105, short of the blue node at 110, so the
    // pixel stays white.
    assertEquals(Color.WHITE.getRGB(), image.getRGB(110, 110));
    Edge ac = diagram.createEdge(a, c);
    // A single bend at (25, 125) lies straight below a and level with c. With node centres at (25,
    // 25) and (125, 125), both legs are 100 long, so halfway is the bend itself.
    diagram.nodeOf(ac).addPoint(25, 125);
    EdgeItem label = new EdgeItem("ac");
    diagram.nodeOf(ac).add(label);
    app.geom.Rect box = label.getBox();
    assertEquals(25, box.x + box.width / 2, 1e-9, "an edge label sits halfway along its bent path");
    assertEquals(125, box.y + box.height / 2, 1e-9);
  }

  @Test
  void zoomInDoublesTheZoomOfItsView() {
    GraphModel view = new GraphModel(diagram);
    view.setZoom(1.5);
    new ZoomController(view).createZoomInAction().actionPerformed(null);
    // Zoom in doubles whatever zoom the view has: 1.5 becomes 3.0.
    assertEquals(3.0, view.getScale());
  }

  @Test
  void hitTestFindsNodeBendAndLabel() {
    GraphModel view = new GraphModel(diagram);
    PathPoint bend = diagram.nodeOf(bc).addPoint(180, 125);
    Label label = diagram.portOf(a).createLabel();
    label.setText("A");
    diagram.portOf(a).add(label);
    label.setType(Label.CORNERS);
    label.setPos(Label.BOTTOM);
    // (125, 25) lies inside b, which starts at (110, 10).
    assertEquals(b, view.hitTest(125, 25, EdgeIteratorSource.ALL, false).getHitNode());
    HitResult onBend = view.hitTest(180, 125, EdgeIteratorSource.ALL, false);
    assertSame(bend, onBend.getHitBend());
    assertEquals(bc, onBend.getHitEdge());
    app.geom.Rect box = label.getBox();
    assertTrue(box.y > 10 && box.y + box.height <= 40, "inside the node, at its bottom");
    HitResult onLabel = view.hitTest(box.x + 1, box.y + 1, EdgeIteratorSource.ALL, false);
    assertSame(label, onLabel.getHitLabel());
    // nodes on top: an internal label's node is what counts
    assertEquals(a, onLabel.getHitNode());
    // (70, 70) lies in none of the three nodes.
    assertNull(view.hitTest(70, 70, EdgeIteratorSource.ALL, false).getHitNode());
  }
}

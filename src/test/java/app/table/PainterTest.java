/*
 * Paints into white images and checks pixels and bounds. The subjects are a TransformedPainter
 * scaling an image painter, an arrow with one head, a magnifier lens that follows the mouse, and
 * the outlines a selected label gets for the places it may take. canvas starts every check on pure
 * white, so any other colour at a pixel came from the painter under test.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.Vertex;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class PainterTest {
  private static BufferedImage canvas(int size) {
    BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, size, size);
    g.dispose();
    return image;
  }

  @Test
  void transformedImageAndArrowFeedback() {
    BufferedImage square = canvas(20);
    Graphics2D sg = square.createGraphics();
    sg.setColor(Color.RED);
    sg.fillRect(0, 0, 20, 20);
    sg.dispose();
    // The image painter passes through PaintableAdapterHighlighter and DrawableAdapter before
    // TransformedPainter wraps it.
    TransformedPainter scaled = new TransformedPainter(
        new DrawableAdapter(new PaintableAdapterHighlighter(new ImageBoundsPainter(square, new Rectangle(40, 40, 20, 20)))));
    assertEquals(new Rectangle(40, 40, 20, 20), scaled.getBounds(), "a new painter keeps its painter's bounds");
    // getTransformValues hands back the painter's live array, so writing 2 into both scale slots
    // changes later paints and bounds without a setter.
    double[] values = TransformedPainter.getTransformValues(scaled);
    values[TransformedPainter.SCALE_X_INDEX] = values[TransformedPainter.SCALE_Y_INDEX] = 2;
    BufferedImage image = canvas(100);
    Graphics2D g = image.createGraphics();
    scaled.paint(g);
    assertEquals(Color.RED.getRGB(), image.getRGB(33, 33), "doubled about the centre (50,50)");
    // Scaling 40..60 by 2 about 50 gives 30..70, a 40-wide square at (30, 30), which puts (33, 33)
    // inside the red.
    assertEquals(new Rectangle(30, 30, 40, 40), scaled.getBounds());

    ArrowPainter arrow = new ArrowPainter(20, 80, 80, 80);
    arrow.setStyle(new LineStyle(Color.BLUE));
    arrow.addHead(new app.geom.Location(80, 80));
    arrow.paint(g);
    assertEquals(Color.BLUE.getRGB(), image.getRGB(50, 80));
    Rectangle bounds = arrow.getBounds();
    assertTrue(bounds.contains(9, 80) && bounds.contains(91, 80), "line runs 10 past each end");
    g.dispose();
  }

  /** Hands an ImageBoundsPainter to DrawableAdapter as a highlighter. */
  private static final class PaintableAdapterHighlighter implements Highlighter {
    private final Paintable p;

    PaintableAdapterHighlighter(Paintable p) {
      this.p = p;
    }

    /**
     * Both calls go straight to the wrapped painter, so the pixels and bounds are the
     * ImageBoundsPainter's own.
     */
    public void paint(Graphics2D g) {
      p.paint(g);
    }

    public Rectangle getBounds() {
      return p.getBounds();
    }
  }

  @Test
  void magnifierPaintsALensAroundTheMouse() {
    Diagram diagram = new Diagram();
    Vertex v = diagram.newVertex();
    diagram.portOf(v).setCoords(110, 110);
    diagram.portOf(v).setFillColor(Color.BLUE);
    GraphModel view = new GraphModel(diagram);
    view.setSize(200, 200);
    Host host = new Host(view);
    host.activate();
    // Activating the host and moving the mouse to (100, 100) centres the lens there.
    host.mouseMoved(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, 100, 100, 0, false));
    BufferedImage image = canvas(200);
    Graphics2D g = image.createGraphics();
    view.paint(g);
    assertEquals(Color.WHITE.getRGB(), image.getRGB(160, 160), "first paint only re-registers");
    view.paint(g);
    g.dispose();
    // (160, 160) is 60 from the mouse; at twice the size it shows world 100 + 60 / 2 = 130, inside
    // the blue node starting at 110.
    assertEquals(Color.BLUE.getRGB(), image.getRGB(160, 160), "world (130,130) magnified twice");
    // The outline pixel at (100, 0) lies 100 above the mouse point.
    assertEquals(Color.BLACK.getRGB(), image.getRGB(100, 0), "the lens outline");
    assertEquals(1, view.getHighlighters().size());
    host.deactivate();
    // Deactivating removes the lens's single highlighter.
    assertTrue(view.getHighlighters().isEmpty());
  }

  @Test
  void selectionOutlinesThePlacesALabelMayTake() {
    Diagram diagram = new Diagram();
    Vertex v = diagram.newVertex();
    diagram.portOf(v).setCoords(60, 60);
    diagram.portOf(v).setSize(80, 80);
    Label label = new Label("x");
    diagram.portOf(v).add(label);
    label.setType(Label.SIDES);
    label.setPos(Label.NORTH);
    GraphModel view = new GraphModel(diagram);
    view.setSize(200, 200);
    Selection selection = new Selection(view);
    selection.select(label);
    BufferedImage image = canvas(200);
    Graphics2D g = image.createGraphics();
    view.paint(g);
    int orange = Selection.getHighlightColor().getRGB();
    // The probe asks the label's model for the place with parameter 32, which this test takes as
    // the south side.
    app.geom.Rect south = new app.geom.Bounds(new DiscreteLabelModelProbe().south(label)).getBoundingBox();
    assertEquals(orange, image.getRGB((int) south.x, (int) (south.y + south.height / 2)), "west side of the south place");
    app.geom.Rect north = label.getBox();
    assertEquals(orange, image.getRGB((int) (north.x + north.width / 2), (int) north.y + 1), "thick top of the current place");
    // Two pixels further down is white, so the thick top line is at most three pixels deep there.
    assertEquals(Color.WHITE.getRGB(), image.getRGB((int) (north.x + north.width / 2), (int) north.y + 3));
    selection.setActive(true);
    // Once active, the selection's highlighter bounds are the label box grown by 2 on every side,
    // with width and height rounded up.
    assertEquals(new Rectangle((int) north.x - 2, (int) north.y - 2, (int) Math.ceil(north.width + 4),
        (int) Math.ceil(north.height + 4)), ((Highlighter) view.getHighlighters().iterator().next()).getBounds());
    g.dispose();
  }

  /**
   * Reads one place from the label's model by parameter, using the label's content size and its
   * owner.
   */
  private static final class DiscreteLabelModelProbe {
    app.geom.Bounds south(Label label) {
      return label.getModel().getLabelBounds(
          new app.geom.Size(label.getContentWidth(), label.getContentHeight()), label.getOwner(), 32);
    }
  }
}

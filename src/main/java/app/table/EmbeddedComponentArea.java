/*
 * A Swing component embedded in the view at a rectangle in diagram coordinates. install() makes
 * the view forward the mouse events that land on the component to it (through a MouseHitHandler),
 * at the component's own coordinates.
 */
package app.table;

import java.awt.Point;
import java.awt.geom.Rectangle2D;
import javax.swing.JComponent;

public class EmbeddedComponentArea {
  private final Rectangle2D.Double bounds;

  public EmbeddedComponentArea(Rectangle2D bounds) {
    this.bounds = new Rectangle2D.Double(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
  }

  public void install(GraphModel view, JComponent component) {
    MouseHitHandler handler = new MouseHitHandler(view, this, component);
    view.addMouseListener(handler);
    view.addMouseMotionListener(handler);
  }

  void fillBounds(Rectangle2D.Double r) {
    r.setRect(bounds);
  }

  /** Whether the diagram point lies on the component; fills p with the point in its coordinates. */
  boolean hitTest(JComponent component, double x, double y, Point p) {
    if (!bounds.contains(x, y)) {
      return false;
    }
    p.setLocation((int) ((x - bounds.x) * component.getWidth() / bounds.width),
        (int) ((y - bounds.y) * component.getHeight() / bounds.height));
    return true;
  }
}

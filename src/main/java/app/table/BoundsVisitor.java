/*
 * Grows a rectangle by each line an ArrowPainter emits; a rectangle of negative size is empty and
 * takes the first line's bounds.
 */
package app.table;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class BoundsVisitor implements ShapeVisitor {
  private final Rectangle2D bounds;

  BoundsVisitor(ArrowPainter painter, Rectangle2D bounds) {
    this.bounds = bounds;
  }

  public void visit(Line2D line) {
    if (bounds.getWidth() < 0 || bounds.getHeight() < 0) {
      bounds.setRect(line.getBounds2D());
    } else {
      bounds.add(line.getBounds2D());
    }
  }
}

/*
 * Draws each line an ArrowPainter emits.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

class DrawingVisitor implements ShapeVisitor {
  private final Graphics2D g;

  DrawingVisitor(ArrowPainter painter, Graphics2D g) {
    this.g = g;
  }

  public void visit(Line2D line) {
    // Draws with the Graphics2D's current stroke, paint and transform, so callers set those before
    // visiting.
    g.draw(line);
  }
}

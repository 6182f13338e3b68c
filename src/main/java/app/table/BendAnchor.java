/*
 * Marker painted at a fixed offset from the current point of the drag its handler constrains.
 */
package app.table;

import app.geom.Location;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

class BendAnchor implements Highlighter {
  private final DirectionalBendHandler handler;
  private final double dx;
  private final double dy;

  BendAnchor(DirectionalBendHandler handler, double dx, double dy) {
    this.handler = handler;
    this.dx = dx;
    this.dy = dy;
  }

  /**
   * The marker follows the drag. The handler's editor, an InputMode, supplies the current point,
   * which is shifted by the fixed offset. For example, current (10, 20) with offset (5, 0) gives
   * (15, 20).
   */
  private Location at() {
    Location p = ((InputMode) handler.editor).current;
    return new Location(p.x + dx, p.y + dy);
  }

  public void paint(Graphics2D g) {
    Location p = at();
    g.setColor(Color.BLUE);
    MarkerPainter.paintMarker(g, p.x, p.y);
  }

  /**
   * A 12-unit square centred on the marker, recomputed from the current point so that it moves
   * with the drag.
   */
  public Rectangle getBounds() {
    Location p = at();
    return new Rectangle((int) p.x - 6, (int) p.y - 6, 12, 12);
  }
}

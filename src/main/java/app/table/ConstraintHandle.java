/*
 * Marker shown at the location where a move snapped to an obstacle.
 */
package app.table;

import app.geom.Location;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

class ConstraintHandle implements Highlighter {
  private final ObstacleMoveConstrainer owner;
  private final Location location;

  ConstraintHandle(ObstacleMoveConstrainer owner, Location location) {
    this.owner = owner;
    this.location = location;
  }

  /**
   * Magenta sets this snap marker apart from the blue drag anchor.
   */
  public void paint(Graphics2D g) {
    g.setColor(Color.MAGENTA);
    MarkerPainter.paintMarker(g, location.x, location.y);
  }

  /**
   * A 12-by-12 square centred on the location, with the corner truncated to whole units. For
   * example, location (10.7, 5.2) gives a corner at x 4, y -1.
   */
  public Rectangle getBounds() {
    return new Rectangle((int) location.x - 6, (int) location.y - 6, 12, 12);
  }
}

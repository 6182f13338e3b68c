/*
 * Paints a small diamond marker centred on a point.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

final class MarkerPainter {
  private MarkerPainter() {
  }

  static void paintMarker(Graphics2D g, double x, double y) {
    GeneralPath diamond = new GeneralPath();
    diamond.moveTo(x, y - 5);
    diamond.lineTo(x + 5, y);
    diamond.lineTo(x, y + 5);
    diamond.lineTo(x - 5, y);
    diamond.closePath();
    g.fill(diamond);
  }
}

/*
 * Paints a view's background, in the view's own (pixel) coordinates, before the diagram.
 */
package app.table;

import java.awt.Graphics2D;

public interface BackgroundPainter {
  void paint(Graphics2D g);
}

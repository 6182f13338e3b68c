/*
 * A painter with a full paint, a second paint for the parts drawn over it, and bounds.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface Paintable {
  void paint(Graphics2D g);

  void paintOverlay(Graphics2D g);

  Rectangle getBounds();
}

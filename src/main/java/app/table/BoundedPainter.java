/*
 * A painter that can be switched off and adds the area it paints to a rectangle.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

interface BoundedPainter {
  boolean isActive();

  void setActive(boolean active);

  void paint(Graphics2D g);

  void addBounds(Rectangle bounds);
}

/*
 * Something a view paints over the diagram, in diagram coordinates.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface Highlighter {
  void paint(Graphics2D g);

  Rectangle getBounds();
}

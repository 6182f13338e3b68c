/*
 * Something on the diagram with bounds, e.g. a node view.
 */
package app.table;

import java.awt.Rectangle;

public interface Figure {
  Rectangle getBounds();
}

/*
 * The area a transition works on.
 */
package app.table;

import java.awt.Rectangle;

public interface NodeHost {
  Rectangle getBounds();
}

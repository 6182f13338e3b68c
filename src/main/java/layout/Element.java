/*
 * A box a label may take: its oriented bounds and the axis-parallel box around them.
 */
package layout;

import app.geom.Bounds;
import app.geom.Rect;

public interface Element {
  Rect getBoundingBox();

  Bounds getBounds();
}

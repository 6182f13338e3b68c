/*
 * An image painted at a rectangle of the diagram, which transitions draw into.
 */
package app.table;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

class Transform extends ImageBoundsPainter {
  private final BufferedImage image;

  Transform(BufferedImage image, Rectangle bounds) {
    super(image, bounds);
    this.image = image;
  }

  /** The image to draw into. */
  static BufferedImage copyOf(Transform t) {
    return t.image;
  }
}

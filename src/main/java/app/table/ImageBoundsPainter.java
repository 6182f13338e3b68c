/*
 * Paints a fixed image at the top-left corner of a stored rectangle and reports that rectangle as
 * its bounds.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

class ImageBoundsPainter implements Paintable {
   private final BufferedImage image;
   private final Rectangle bounds;

   ImageBoundsPainter(BufferedImage image, Rectangle bounds) {
      this.image = image;
      this.bounds = bounds;
   }

   public void paintOverlay(Graphics2D graphics) {
   }

   public void paint(Graphics2D graphics) {
      // The image is drawn at its own size; the rectangle gives only the position, and no image
      // observer is passed.
      graphics.drawImage(this.image, this.bounds.x, this.bounds.y, null);
   }

   public Rectangle getBounds() {
      // A copy is returned, so callers cannot change the stored rectangle.
      return new Rectangle(this.bounds);
   }
}

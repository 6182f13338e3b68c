/*
 * Highlights one port by delegating painting and bounds to the owner's renderer, and does nothing
 * while no port is set.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class SelectionPainter implements Highlighter {
   private Port target;
   private final LayerOwner owner;

   SelectionPainter(LayerOwner owner) {
      this.owner = owner;
   }

   public Rectangle getBounds() {
      // A rectangle with width and height -1 is empty, so an unset target adds no repaint area.
      return this.target == null ? new Rectangle(0, 0, -1, -1) : LayerOwner.renderer(this.owner).portBounds(this.target);
   }

   public void paint(Graphics2D graphics) {
      if (this.target != null) {
         LayerOwner.renderer(this.owner).paintPort(graphics, this.target);
      }

   }

   /**
    * Only stores the port; the caller must repaint for the change to show.
    */
   void setTarget(Port target) {
      this.target = target;
   }
}

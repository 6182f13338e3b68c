/*
 * Draws an open arrowhead with its tip near the origin, pointing along positive x. Two quadratic
 * strokes run from the back corners to the tip, drawn with a shared arrow stroke that is swapped
 * in and then put back.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

class ArrowHead implements Highlighter {
   /**
    * Winding rule 1 is non-zero and 3 is the initial capacity.
    */
   GeneralPath upper = new GeneralPath(1, 3);
   GeneralPath lower = new GeneralPath(1, 3);

   ArrowHead() {
      this.upper.moveTo(-11.0F, -5.0F);
      // The ends at y 0.25 and -0.25 make the two strokes cross just before the tip, so the point
      // looks closed.
      this.upper.quadTo(-4.0F, -5.0F, -1.0F, 0.25F);
      this.lower.moveTo(-11.0F, 5.0F);
      this.lower.quadTo(-4.0F, 5.0F, -1.0F, -0.25F);
   }

   public Rectangle getBounds() {
      return null;
   }

   public void paint(Graphics2D graphics) {
      // The caller's stroke is restored after drawing, so other painting on the same Graphics2D is
      // not affected.
      Stroke previous = graphics.getStroke();
      graphics.setStroke(ArrowStrokes.ARROW_STROKE);
      graphics.draw(this.upper);
      graphics.draw(this.lower);
      graphics.setStroke(previous);
   }
}

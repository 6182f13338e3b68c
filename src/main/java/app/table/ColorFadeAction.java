/*
 * Base for a fade step that captures a view's base color at construction and, when completed,
 * leaves the view filled with that color at zero alpha.
 */
package app.table;

import java.awt.Color;

abstract class ColorFadeAction implements AnimationStep {
   final Color color;
   private final Port view;
   private final FadeController owner;

   ColorFadeAction(FadeController owner, Port view) {
      this.owner = owner;
      this.view = view;
      // The color is captured once here, so later base color changes do not alter the final fill.
      this.color = this.view.getFillColor();
   }

   public void complete() {
      // Same red, green and blue with alpha 0 gives a fully transparent fill; the view is marked
      // dirty so it is repainted.
      this.view.setFillColor(new Color(this.color.getRed(), this.color.getGreen(), this.color.getBlue(), 0));
      this.view.setDirty(true);
   }
}

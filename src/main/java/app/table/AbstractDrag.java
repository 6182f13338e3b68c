/*
 * A timed transition that moves a Port. It records the port's coordinates so restore can put the
 * port back, and it wraps its run in the optional LayoutListener's start and stop calls.
 */
package app.table;

import app.data.Extent;

abstract class AbstractDrag extends Transition {
   final Port model;
   final Extent target;
   double savedX;
   double savedY;
   private final LayoutListener listener;

   AbstractDrag(
      Port model, Extent target, Easing clock, long duration, LayoutListener listener
   ) {
      super(clock, duration);
      this.model = model;
      this.target = target;
      this.listener = listener;
      this.savedX = model.getX();
      this.savedY = model.getY();
   }

   public void start() {
      super.start();
      // Taken again at start, overwriting the constructor's values, so restore returns the port to
      // where it was when the drag began.
      this.savedX = this.model.getX();
      this.savedY = this.model.getY();
      if (this.listener != null) {
         this.listener.start(this.model);
         LayoutUtils.attach(this.model, this.listener);
      }

   }

   public void finish() {
      // Detaching before stop reverses the order used in start; a null listener skips both.
      if (this.listener != null) {
         LayoutUtils.detach(this.model, this.listener);
         this.listener.stop(this.model);
      }

      super.finish();
   }

   void restore() {
      this.model.setCoords(this.savedX, this.savedY);
   }
}

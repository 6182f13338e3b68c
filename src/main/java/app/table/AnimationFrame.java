/*
 * Animates a square frame around (centerX, centerY) that grows from 50 to 100 units, or shrinks
 * back when reversed; start adds an AnimationTask to the view and finish removes it and clears the
 * animator's active frame, so start must come first.
 */
package app.table;

import app.anim.Animation;

import java.awt.geom.AffineTransform;

class AnimationFrame implements Animation {
   double centerX;
   double centerY;
   GraphModel view;
   AffineTransform transform;
   boolean reversed;
   double progress;
   AnimationShape shape;
   Highlighter state;
   private final Animator animator;

   AnimationFrame(Animator animator, GraphModel view, boolean reversed) {
      this.animator = animator;
      this.shape = new AnimationShape(this);
      this.view = view;
      this.reversed = reversed;
   }

   public void setProgress(double progress) {
      if (progress > 0) {
         // Eases positive progress as 1 - 1/(1+p)^4, so p = 1 gives 0.9375; zero and negative
         // values pass through unchanged.
         progress = 1 - (1 / ((1 + progress) * (1 + progress) * (1 + progress) * (1 + progress)));
      }

      double radius = reversed
            ? 50d + (50d * (1d - progress))
            : 50d + (50d * progress);
      shape.setFrame(centerX - 0.5d * radius, centerY - 0.5d * radius, radius, radius);
      shape.progress = progress;
   }

   public void finish() {
      view.remove(state);
      Animator.setActiveFrame(animator, null);
   }

   public void start() {
      state = new AnimationTask(view, shape);
      view.add(state);
   }

   public long getDuration() {
      return 500L;
   }
}

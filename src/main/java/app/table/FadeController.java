/*
 * Fades node views: the fill's alpha goes down to 0 over the duration, then the fade's step
 * completes it.
 */
package app.table;

import app.anim.Animation;

import java.awt.Color;

public class FadeController {
  final Animator animator;
  final Diagram diagram;

  public FadeController(Animator animator, Diagram diagram) {
    this.animator = animator;
    this.diagram = diagram;
  }

  void fade(final Port port, final AnimationStep step, final long duration) {
    final Color c = port.getFillColor();
    animator.play(new Animation() {
      public void start() {
      }

      public void setProgress(double p) {
        port.setFillColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), (int) Math.round(c.getAlpha() * (1 - p))));
        diagram.updateViews();
      }

      public void finish() {
        step.complete();
      }

      public long getDuration() {
        return duration;
      }
    });
  }
}

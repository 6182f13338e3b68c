/*
 * An animation with begin, step (with the eased progress) and finish hooks; applyState puts the
 * animated object back to its state before the animation.
 */
package app.table;

import app.anim.Animation;

abstract class AbstractAnimation implements Animation {
  private final Easing easing;
  private final long duration;

  AbstractAnimation(Easing easing, long duration) {
    this.easing = easing;
    this.duration = duration;
  }

  public void begin() {
  }

  public abstract void step(double t);

  public void finish() {
  }

  void applyState() {
  }

  public void start() {
    begin();
  }

  public void setProgress(double progress) {
    step(easing.ease(progress));
  }

  public long getDuration() {
    return duration;
  }
}

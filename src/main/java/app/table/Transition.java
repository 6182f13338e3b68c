/*
 * An animation stepped by the fraction of its transition, the progress after the easing.
 */
package app.table;

import app.anim.Animation;

abstract class Transition implements Animation {
  private final Easing clock;
  private final long duration;

  Transition(Easing clock, long duration) {
    this.clock = clock;
    this.duration = duration;
  }

  public void start() {
  }

  public void setProgress(double progress) {
    setFraction(clock.ease(progress));
  }

  public abstract void setFraction(double fraction);

  public void finish() {
  }

  public long getDuration() {
    return duration;
  }
}

/*
 * Something an animation player runs: started, stepped with the progress 0..1 of its duration
 * in milliseconds, and finished.
 */
package app.anim;

public interface Animation {
  void start();

  void setProgress(double progress);

  void finish();

  long getDuration();
}

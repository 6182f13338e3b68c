/*
 * The heartbeat of a long layout run: tick() is called now and then, and ends the run when its
 * thread was interrupted.
 */
package app.util;

import layout.Context;

public class Ticker {
  private Ticker() {
  }

  public static Ticker of(Context context) {
    return new Ticker();
  }

  public void tick() {
    if (Thread.currentThread().isInterrupted()) {
      throw new IllegalStateException("layout interrupted");
    }
  }
}

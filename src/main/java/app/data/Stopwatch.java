/*
 * Measures elapsed time from its creation; toString gives the milliseconds.
 */
package app.data;

public final class Stopwatch {
  private final long start = System.nanoTime();

  public long elapsedMillis() {
    return (System.nanoTime() - start) / 1000000L;
  }

  public String toString() {
    return elapsedMillis() + " ms";
  }
}

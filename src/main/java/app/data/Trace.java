/*
 * Diagnostic output: warnings and trace lines go to standard error.
 */
package app.data;

public final class Trace {
  private Trace() {
  }

  public static void warn(Object message) {
    System.err.println("warning: " + message);
  }

  public static void trace(Object source, Object message) {
    System.err.println(source.getClass().getSimpleName() + ": " + message);
  }
}

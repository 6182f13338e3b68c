/*
 * Tells the user about errors: a message on standard error; a fatal error with its stack trace.
 */
package app.data;

public final class Reporter {
  private Reporter() {
  }

  public static void report(Throwable error) {
    System.err.println("Error: " + error.getMessage());
  }

  public static void reportFatal(Throwable error) {
    System.err.println("Fatal error: " + error);
    error.printStackTrace();
  }
}

/*
 * Leveled log messages to standard error.
 */
package app.data;

public final class Log {
  private Log() {
  }

  public static void log(int level, String message) {
    System.err.println("[" + level + "] " + message);
  }
}

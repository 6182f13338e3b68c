/*
 * A run-wide switch that the image exporters read. It stays 0; nothing sets it.
 */
package app.core;

public final class RuntimeState {
  public static int mode;

  private RuntimeState() {
  }
}

/*
 * Static switches read in conditions of the layout modules; plain fields left false.
 */
package app.layout;

public final class Flags {
  public static boolean debug;
  public static boolean alternate;

  private Flags() {
  }
}

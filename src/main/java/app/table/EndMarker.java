/*
 * The marker at one end of an edge view: none or an arrow.
 */
package app.table;

public final class EndMarker {
  public static final EndMarker NONE = new EndMarker("NONE");
  public static final EndMarker STANDARD = new EndMarker("STANDARD");

  private final String name;

  private EndMarker(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}

/*
 * Settings an edge bundler reads: the default distance between bundled edges, and the bend data of
 * an edge that has none registered under EDGE_BEND_KEY (no bends, not routed).
 */
package app.layout;

public class LayoutSettings {
  /** Data provider key of the per-edge bend data (EdgeBendData). */
  public static final Object EDGE_BEND_KEY = "app.layout.edgeBends";

  private double defaultDistance = 10.0;

  public double getDefaultDistance() {
    return defaultDistance;
  }

  /** The bend flags of an edge without bend data: none. */
  public byte create() {
    return 0;
  }
}

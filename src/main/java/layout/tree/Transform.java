/*
 * How a tree layout draws a node's children: below the node (PRIMARY, ROOT, BRANCH), below in
 * mirrored order, right to left (MIRRORED, SECONDARY), or above the node, growing upwards (UPPER).
 */
package layout.tree;

public final class Transform {
  public static final Transform PRIMARY = new Transform(false, false);
  public static final Transform ROOT = new Transform(false, false);
  public static final Transform BRANCH = new Transform(false, false);
  public static final Transform SECONDARY = new Transform(true, false);
  public static final Transform MIRRORED = new Transform(true, false);
  public static final Transform UPPER = new Transform(false, true);

  final boolean mirrored;
  final boolean upwards;

  private Transform(boolean mirrored, boolean upwards) {
    this.mirrored = mirrored;
    this.upwards = upwards;
  }
}

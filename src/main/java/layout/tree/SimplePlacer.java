/*
 * Places all children of a node with one transform (PRIMARY when none is given).
 */
package layout.tree;

public class SimplePlacer extends NodePlacement {
  private final Transform transform;

  public SimplePlacer() {
    this(Transform.PRIMARY);
  }

  public SimplePlacer(Transform transform) {
    this.transform = transform;
  }

  public Transform transformOf(int i, int n) {
    return transform;
  }
}

/*
 * Places a node's children with two placements: with mode BRANCH the even-numbered children take
 * the first placement's transform and the odd-numbered the second's; with any other mode the first
 * half of the children takes the first and the rest the second.
 */
package layout.tree;

public class DelegatingPlacer extends NodePlacement {
  private final Transform mode;
  private final NodePlacement first;
  private final NodePlacement second;

  public DelegatingPlacer(Transform mode, NodePlacement first, NodePlacement second) {
    this.mode = mode;
    this.first = first;
    this.second = second;
    setAlignment(first.getAlignment());
  }

  public Transform transformOf(int i, int n) {
    boolean useFirst = mode == Transform.BRANCH ? i % 2 == 0 : i < n / 2;
    return useFirst ? first.transformOf(i, n) : second.transformOf(i, n);
  }
}

/*
 * Places the first half of a node's children with one transform and the rest with another.
 */
package layout.tree;

public class ChildPlacer extends DelegatingPlacer {
  public ChildPlacer(Transform first, Transform rest) {
    super(Transform.ROOT, new SimplePlacer(first), new SimplePlacer(rest));
  }
}

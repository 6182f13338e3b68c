/*
 * Draws the first half of the root's children and their subtrees above the root, growing
 * upwards, and the rest below it.
 */
package app.layout;

import app.util.TreeUtil;
import layout.tree.ChildPlacer;
import layout.tree.Transform;

class CombinedStrategy extends LayoutStrategy {
  protected void prepare() {
    super.prepare();
    applyVisitor(TreeUtil.findRoot(context), new ChildPlacer(Transform.UPPER, Transform.PRIMARY));
  }
}

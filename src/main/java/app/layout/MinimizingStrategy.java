/*
 * Keeps each parent above its first child (Alignment.GENERAL), so that subtrees do not shift under
 * their parents.
 */
package app.layout;

import app.util.TreeUtil;
import layout.tree.Alignment;
import layout.tree.SimplePlacer;

class MinimizingStrategy extends LayoutStrategy {
  protected void prepare() {
    super.prepare();
    SimplePlacer placer = new SimplePlacer();
    placer.setAlignment(Alignment.GENERAL);
    visitNode(TreeUtil.findRoot(context), placer);
  }
}

/*
 * Lays out a tree in context by passing one child placer to visitNode at the root that
 * TreeUtil.findRoot finds. The placer uses the PRIMARY transform for both arguments, general
 * alignment and spacing 1.
 */
package app.layout;

import app.util.TreeUtil;
import layout.tree.Alignment;
import layout.tree.ChildPlacer;
import layout.tree.Transform;

class TreeLayoutStage extends LayoutStrategy {
  
  protected void prepare() {
    super.prepare();
    
    ChildPlacer policy=new ChildPlacer(Transform.PRIMARY,Transform.PRIMARY);
    policy.setAlignment(Alignment.GENERAL);
    policy.setSpacing(1);
    
    visitNode(TreeUtil.findRoot(context),policy);
    
  }
}

/*
 * Assigns placers to the top three levels of a binary tree found in context. The root gets a
 * delegating root placer, each of its two children gets a delegating branch placer, and each
 * grandchild gets a child placer chosen by its position. Under each child, the first grandchild
 * gets the PRIMARY placer and the second gets the SECONDARY one. The tree's shape is checked with
 * IllegalStateException as each level is reached, and levels below the grandchildren are not
 * inspected here.
 */
package app.layout;

import app.reflect.Vertex;
import app.table.LongTable;
import app.util.TreeUtil;
import layout.tree.Alignment;
import layout.tree.ChildPlacer;
import layout.tree.DelegatingPlacer;
import layout.tree.SimplePlacer;
import layout.tree.Transform;

class BinaryTreeLayout extends LayoutStrategy {
  private static final long SEED;
  static {
      SEED=LongTable.combine(-2391867243760061334L, 5237223207078591483L, null).advance(97863074373451L);
  }

  protected void prepare() {
        super.prepare();
    Vertex u=TreeUtil.findRoot(context);
    Vertex v;
    Vertex w;
    
    SimplePlacer firstPlacer=new SimplePlacer(Transform.UPPER);
    firstPlacer.setAlignment(Alignment.BINARY);
    
    SimplePlacer defaultPlacer=new SimplePlacer();
    defaultPlacer.setAlignment(Alignment.BINARY);
    
    DelegatingPlacer rootPlacer=new DelegatingPlacer(Transform.ROOT,firstPlacer,defaultPlacer);
    applyVisitor(u,rootPlacer);
    
    // the root and both of its children must have exactly two children
    if (u.outDegree()!=2) {
      throw new IllegalStateException("May only be used with a binary tree.");
    } else {
      // Children are taken in out-edge order: v is the first edge's target and w is the second's.
      v=u.firstOutEdge().getTarget();
      w=u.firstOutEdge().nextOutEdge().getTarget();
    }
    
    firstPlacer=new SimplePlacer(Transform.PRIMARY);
    firstPlacer.setAlignment(Alignment.BINARY);
    SimplePlacer secondaryPlacer=new SimplePlacer(Transform.SECONDARY);
    secondaryPlacer.setAlignment(Alignment.BINARY);
    DelegatingPlacer branchPlacer=new DelegatingPlacer(Transform.BRANCH,firstPlacer,secondaryPlacer);
    // Both children of the root share the same branch placer instance.
    applyVisitor(v,branchPlacer);
    applyVisitor(w,branchPlacer);
    
    // p1 and p2 are each reused for the matching grandchild on both sides, so both first
    // grandchildren get p1 and both second grandchildren get p2.
    ChildPlacer p1=new ChildPlacer(Transform.PRIMARY,Transform.PRIMARY);
    p1.setAlignment(Alignment.BINARY);
    p1.setSpacing(1);
    ChildPlacer p2=new ChildPlacer(Transform.SECONDARY,Transform.SECONDARY);
    p2.setAlignment(Alignment.BINARY);
    p2.setSpacing(1);
    
    if (v.outDegree()!=2) {
            throw new IllegalStateException("May only be used with a binary tree.");
    } 
    if (w.outDegree()!=2) {
            throw new IllegalStateException("May only be used with a binary tree.");
    }
    Vertex lefta=v.firstOutEdge().getTarget();
    Vertex leftb=v.firstOutEdge().nextOutEdge().getTarget();
    visitNode(lefta,p1);
    visitNode(leftb,p2);
    
    Vertex righta=w.firstOutEdge().getTarget();
    Vertex rightb=w.firstOutEdge().nextOutEdge().getTarget();
    visitNode(righta,p1);
    visitNode(rightb,p2);
  }
}

/*
 * Lays out a tree by splitting the root's direct children into two groups. The first group and
 * everything below it get mirrored placements; the rest get default ones, with branch placements
 * centered. The placements go into the node map that the base prepare creates, so super.prepare
 * must run first.
 */
package app.layout;

import app.reflect.Edge;
import app.reflect.Vertex;
import layout.Context;
import layout.tree.Alignment;
import layout.tree.NodePlacement;
import layout.tree.SimplePlacer;
import layout.tree.Transform;
import app.util.TreeUtil;

/**
 * A strategy which splits the root's children into two halves:
 * the first half is placed with mirrored placements, the other half
 * with the default ones.
 *
 */
class HalfSplitLayout extends LayoutStrategy {

	protected void prepare() {
	  super.prepare();

	  Vertex root = TreeUtil.findRoot(context);

	  // ____ apply general strategy ________________________

	  applyVisitor(root, new SimplePlacer());

	  // ____ create visitors to layout diagram ______________________

	  NodePlacement mirroredPlacer = new SimplePlacer(Transform.MIRRORED);
	  NodePlacement defaultPlacer = new SimplePlacer();
	  SimplePlacer mirroredBranchPlacer = new SimplePlacer(Transform.MIRRORED);
	  mirroredBranchPlacer.setAlignment(Alignment.CENTER);
	  SimplePlacer defaultBranchPlacer = new SimplePlacer();
	  defaultBranchPlacer.setAlignment(Alignment.CENTER);

	  // ____ ____ determine where the root's children are split ________________

	  int v = root.outDegree();
	  // Integer division keeps the mirrored side no larger: with 5 children n is 2, so children 0
	  // and 1 are mirrored and 2 to 4 use the defaults.
	  int n = v / 2;

	  // the first half of the nodes is placed on the one side

	  Edge edge = root.firstOutEdge();
	  context = ( Context ) root.getGraph();

	  int i = 0;
	  Vertex child;
	  
	  while ( edge != null ) {
		child = edge.getTarget();

		if (i<n) {

		  // The child itself gets a branch placement, and its descendants get the matching subtree
		  // placement.
		  applyVisitor(child, mirroredBranchPlacer);
		  visitChildren(child,mirroredPlacer);

		} else {
		  applyVisitor(child, defaultBranchPlacer);
		  visitChildren(child,defaultPlacer);
		}
		i++;
		edge = edge.nextOutEdge();

	  }
	}

  }

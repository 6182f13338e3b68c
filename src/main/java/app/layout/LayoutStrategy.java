/*
 * Supplies shared strategies that tell a tree layouter how to place each node. A run goes through
 * layoutGraph, which stores the layouter and graph and lets prepare attach a per-node placement
 * map and a strategy adapter to the graph. It then runs the layout and removes both again.
 * Subclasses extend prepare and fill the map through applyVisitor and the visit helpers. The
 * static instances hold the current graph in their fields while a layout runs.
 */
package app.layout;

import app.reflect.ValueMap;
import app.reflect.Edge;
import app.reflect.NodeDataMap;
import app.reflect.Vertex;
import layout.Context;
import layout.tree.NodePlacement;
import layout.tree.TreeLayouter;

/**
 * A class which interprets the graph structure in different ways,
 * and can be used as a pluggable strategy for other layouts.
 *
 */

abstract class LayoutStrategy {

	public static final LayoutStrategy PLAIN = new PlainStrategy();

	public static final LayoutStrategy TREE_STAGE =
	new TreeLayoutStage();

	public static final LayoutStrategy MINIMIZING =
	new MinimizingStrategy();

	public static final LayoutStrategy CHILD_EDGE_STYLES =
	new ChildEdgeStyler();

	public static final LayoutStrategy BINARY_TREE = 
	new BinaryTreeLayout();

	public static final LayoutStrategy COMBINED =
	new CombinedStrategy();

	/**
	 * Places the first half of the root's children mirrored and the
	 * other half with the default placements.
	 */
	public static final LayoutStrategy HALF_SPLIT = 
	new HalfSplitLayout();

  // **************************************************************************
  // *********************************************************** Variables ****
  // **************************************************************************

	protected Context context;
	protected TreeLayouter layout;
	protected NodeDataMap manager;

	protected LayoutStrategy() {}

	/**
	 * A later call for the same node overwrites the earlier one, which is how subclasses refine a
	 * general placement.
	 */
	protected void applyVisitor(Vertex n, NodePlacement v) {
	  manager.put(n,v);
	}

	/**
	 * Apply the visitor to the node n and all its children / transitive children.
	 */
	protected void visitNode(Vertex n, NodePlacement v) {
	  applyVisitor(n,v);
	  visitChildren(n,v);
	}

	/**
	 * Walks out-edges depth first, so every node reachable from n receives v, not just the direct
	 * children.
	 */
	protected void visitChildren(Vertex n, NodePlacement v) {
	  Edge e = n.firstOutEdge();

	  while ( e != null ) {
		visitNode(e.getTarget(), v);
		e = e.nextOutEdge();
	  }
	}


	public final void layoutGraph( TreeLayouter layout, Context c ) {
	  this.init( layout, c );

	  try {
		layout.doLayout( context );
	  } finally {
		cleanup( context );
	  }

	  this.layout = null;
	  context = null;
	}

	protected void prepare() {
	  manager = context.createNodeMap();

	  context.addDataProvider( TreeLayouter.PLACEMENT_KEY, manager);

	  context.addDataProvider( TreeLayouter.STRATEGY_KEY, new StrategyAdapter(this));
	}

	public void init( TreeLayouter layout, Context c ) {

	  this.context = c;
	  this.layout = layout;

	  // On an empty graph prepare is skipped and no map is created; cleanup then finds nothing to
	  // dispose and only removes the keys.
	  if ( c.nodeCount() == 0 ) return;

	  prepare();

	}

	public static void cleanup( Context context ) {
	  ValueMap placements = context.getDataProvider( TreeLayouter.PLACEMENT_KEY );

	  if ( placements != null && placements instanceof NodeDataMap ) {
		context.disposeNodeMap( (NodeDataMap) placements );
	  }

	  context.removeDataProvider( TreeLayouter.PLACEMENT_KEY );
	  context.removeDataProvider( TreeLayouter.STRATEGY_KEY );
	}
}

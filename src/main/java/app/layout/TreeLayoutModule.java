/*
 * Tree layout module: lays out the diagram's tree with the tree layouter, arranging the subtrees
 * by the placement strategy chosen in the options.
 */
package app.layout;

import app.options.ItemModel;
import layout.tree.TreeLayouter;

public class TreeLayoutModule extends AbstractParallelLayouter {
  private static final String STRATEGY = "PLACEMENT_STRATEGY";
  private static final String[] STRATEGIES = {"PLAIN", "TREE_STAGE", "MINIMIZING", "CHILD_EDGE_STYLES",
      "BINARY_TREE", "COMBINED", "HALF_SPLIT"};
  private static final LayoutStrategy[] INSTANCES = {LayoutStrategy.PLAIN, LayoutStrategy.TREE_STAGE,
      LayoutStrategy.MINIMIZING, LayoutStrategy.CHILD_EDGE_STYLES, LayoutStrategy.BINARY_TREE,
      LayoutStrategy.COMBINED, LayoutStrategy.HALF_SPLIT};

  public TreeLayoutModule() {
    super("TREE_LAYOUT");
  }

  protected ItemModel createSettings() {
    ItemModel model = new ItemModel(getName());
    model.addChoice(STRATEGY, STRATEGIES, 0);
    return model;
  }

  protected void runLayout() {
    INSTANCES[getSettings().getEnumIndex(STRATEGY)].layoutGraph(new TreeLayouter(), getGraph());
    updateView();
  }
}

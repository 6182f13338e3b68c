/*
 * Layered layout with per-node layer hints: every node gets a NodeDescriptor copied from the one
 * the options describe (NodeLayoutProvider), which the layered layouter reads.
 */
package app.layout;

import app.engine.layered.incremental.LayeredLayouter;
import app.engine.layered.incremental.NodeDescriptor;
import app.options.ItemModel;
import app.table.Diagram;

public class LayeredLayoutModule extends AbstractParallelLayouter {
  public LayeredLayoutModule() {
    super("LAYERED_LAYOUT");
  }

  /**
   * Defaults and ranges: alignment 0.5 within 0 to 1, spacing 0 within 0 to 100, minimum size 0
   * within 0 to 500, grid port assignment off.
   */
  protected ItemModel createSettings() {
    ItemModel model = new ItemModel(getName());
    model.addDouble("NODE_ALIGNMENT", 0.5, 0, 1);
    model.addDouble("NODE_SPACING", 0, 0, 100);
    model.addDouble("MINIMUM_NODE_SIZE", 0, 0, 500);
    model.addBool("GRID_PORT_ASSIGNMENT", false);
    return model;
  }

  protected void runLayout() {
    ItemModel model = getSettings();
    // The template is filled once from the options, and NodeLayoutProvider hands out copies of it
    // per node.
    NodeDescriptor template = new NodeDescriptor();
    template.setAlignment(model.getDouble("NODE_ALIGNMENT"));
    template.setSpacing(model.getDouble("NODE_SPACING"));
    template.setMinimumSize(model.getDouble("MINIMUM_NODE_SIZE"));
    Diagram diagram = getGraph();
    diagram.addDataProvider(LayeredLayouter.NODE_DESCRIPTOR_KEY, new NodeLayoutProvider(this, template, diagram,
        (byte) (model.getBool("GRID_PORT_ASSIGNMENT") ? 1 : 0)));
    try {
      launchLayouter(new LayeredLayouter());
    } finally {
      // The provider is removed even when the layout throws, so the diagram does not keep the
      // descriptors after the run.
      diagram.removeDataProvider(LayeredLayouter.NODE_DESCRIPTOR_KEY);
    }
  }
}

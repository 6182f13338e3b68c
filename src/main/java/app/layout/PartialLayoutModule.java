/*
 * Lays out the diagram without the edges at the selected nodes (force-directed, if chosen), then
 * routes those edges orthogonally and places their labels: SelectedLabelsLayouter, with the
 * selected nodes marked under LayoutCore.SELECTED_NODES_KEY for the run.
 */
package app.layout;

import app.algorithm.grip.GripLayouter;
import app.options.ItemModel;
import app.table.Diagram;
import app.table.DiagramUtils;
import layout.LayoutCore;

public class PartialLayoutModule extends AbstractParallelLayouter {
  public PartialLayoutModule() {
    super("LAYOUT_THEN_ROUTE_AT_SELECTION");
  }

  protected ItemModel createSettings() {
    ItemModel model = new ItemModel(getName());
    model.addBool("LAYOUT_NODES", true);
    model.addBool("PLACE_EDGE_LABELS", true);
    return model;
  }

  protected void runLayout() {
    ItemModel model = getSettings();
    Diagram diagram = getGraph();
    SelectedLabelsLayouter stage = new SelectedLabelsLayouter();
    stage.setApplyToSelectedLabels(model.getBool("PLACE_EDGE_LABELS"));
    if (model.getBool("LAYOUT_NODES")) {
      GripLayouter grip = new GripLayouter();
      grip.setDeterministic(true);
      grip.setSmartInitialPlacement(true);
      stage.setCoreLayouter(grip);
    }
    backupDataProvider(diagram, LayoutCore.SELECTED_NODES_KEY);
    diagram.addDataProvider(LayoutCore.SELECTED_NODES_KEY, DiagramUtils.createSelectedNodeMap(diagram));
    try {
      launchLayouter(stage);
    } finally {
      restoreDataProvider(diagram, LayoutCore.SELECTED_NODES_KEY);
    }
  }
}

/*
 * Bus-style edge routing: the edges in scope (all, or the selected ones) are routed as buses by
 * SelectionStyleStage, which marks the labels of the routed edges; the other edges are hidden
 * meanwhile (EdgeHiderStage) and come back unchanged. SelectionLayoutStage then places the marked
 * labels anew.
 */
package app.layout;

import app.options.ItemModel;
import app.table.Diagram;
import app.table.DiagramUtils;
import app.reflect.EdgeIntMap;

public class BusRouterModule extends AbstractParallelLayouter {
  public BusRouterModule() {
    super("BUS_ROUTER");
  }

  protected ItemModel createSettings() {
    ItemModel model = new ItemModel(getName());
    model.addBool("SELECTED_EDGES_ONLY", false);
    return model;
  }

  protected void runLayout() {
    Diagram diagram = getGraph();
    if (getSettings().getBool("SELECTED_EDGES_ONLY")) {
      final EdgeIntMap selected = DiagramUtils.createSelectedEdgeMap(diagram);
      diagram.addDataProvider(EdgeHiderStage.getEdgeHideKey(), new app.data.BooleanProvider() {
        public boolean getBool(Object edge) {
          return !selected.getBool(edge);
        }
      });
    }
    try {
      SelectionLayoutStage labels = new SelectionLayoutStage(true);
      labels.setCoreLayouter(new EdgeHiderStage(new SelectionStyleStage(true)));
      launchLayouter(labels);
    } finally {
      diagram.removeDataProvider(EdgeHiderStage.getEdgeHideKey());
    }
  }
}

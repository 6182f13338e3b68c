/*
 * Adapts an AbstractParallelLayouter to the LayoutController machinery by answering each
 * controller query from the wrapped layouter: the graph view, the layout model and whether it
 * applies.
 */
package app.layout;

import app.table.Diagram;
import app.table.GraphModel;
import app.table.LayoutController;
import app.table.LayoutModel;
import app.view.GraphView;
import app.view.LayoutResult;
import layout.LayoutSettings;

class NodeLayoutAdapter extends LayoutController {
  private final AbstractParallelLayouter layouter;

  NodeLayoutAdapter(AbstractParallelLayouter layouter) { this.layouter = layouter; }

  @Override
  protected GraphView getGraph() { return this.layouter.getGraphView(); }

  @Override
  protected LayoutModel getLayoutModel() {
    LayoutModel model = this.layouter.getLayoutModel();
    // When the layouter has no model, the controller's own default model is returned instead.
    return model == null ? super.getLayoutModel() : model;
  }

  @Override
  protected LayoutResult createLayoutResult(GraphModel model, Diagram diagram, LayoutSettings settings) {
    return super.createLayoutResult(model, diagram, settings);
  }

  @Override
  protected boolean isApplicable(GraphModel model) { return this.layouter.isApplicable(); }
}

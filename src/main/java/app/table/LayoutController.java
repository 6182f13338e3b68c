/*
 * Runs a layout for a view component: when it applies to the view, it lays out the diagram its
 * graph view names (else the view's diagram) with its layout model in one update batch and
 * reports whether a node moved. Subclasses name the graph view, the model and when they apply;
 * the default model leaves the diagram as it is.
 */
package app.table;

import app.geom.Rect;
import app.reflect.NodeCursor;
import app.view.GraphView;
import app.view.LayoutResult;
import layout.LayoutSettings;

import java.util.HashMap;
import java.util.Map;

public abstract class LayoutController {
  private final LayoutModel defaultModel = diagram -> {
  };

  protected GraphView getGraph() {
    return null;
  }

  protected LayoutModel getLayoutModel() {
    return defaultModel;
  }

  protected boolean isApplicable(GraphModel model) {
    return true;
  }

  /** Lays out for the view; null when the controller does not apply to it. */
  public LayoutResult layout(GraphModel view, LayoutSettings settings) {
    if (!isApplicable(view)) {
      return null;
    }
    GraphView graph = getGraph();
    Diagram diagram = graph != null && graph.getDiagram() != null ? graph.getDiagram() : view.getDiagram();
    return createLayoutResult(view, diagram, settings);
  }

  protected LayoutResult createLayoutResult(GraphModel model, Diagram diagram, LayoutSettings settings) {
    Map<Object, Rect> before = new HashMap<>();
    for (NodeCursor nc = diagram.nodeCursor(); nc.valid(); nc.next()) {
      before.put(nc.current(), diagram.boundsOf(nc.current()));
    }
    diagram.beginUpdate();
    try {
      getLayoutModel().doLayout(diagram);
    } finally {
      diagram.endUpdate();
    }
    boolean changed = false;
    for (NodeCursor nc = diagram.nodeCursor(); nc.valid(); nc.next()) {
      Rect a = before.get(nc.current());
      Rect b = diagram.boundsOf(nc.current());
      changed |= a == null || a.x != b.x || a.y != b.y || a.width != b.width || a.height != b.height;
    }
    if (settings.isUpdateView()) {
      model.repaint();
    }
    return new LayoutResult(diagram, changed);
  }
}

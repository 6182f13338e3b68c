/*
 * Hides the edges that a boolean provider marks, runs the core layouter without them, then brings
 * them all back.
 */
package app.layout;

import app.data.EdgeHider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.ValueMap;
import layout.AbstractLayouter;
import layout.Context;
import layout.LayoutCore;

class EdgeHiderStage extends AbstractLayouter {
  private static final Object edgeHideKey =
      "y.module.BusRouterModule.EdgeHiderStage.EDGE_HIDE_DPKEY";

  EdgeHiderStage(LayoutCore core) { super(core); }

  public boolean canLayout(Context context) { return canLayoutCore(context); }

  public void doLayout(Context context) {
    final boolean d = AbstractTask.debug;
    EdgeHider hider = null;
    // Without this provider nothing is hidden, hider stays null, and the core runs on the whole
    // graph.
    ValueMap hidden = context.getDataProvider(edgeHideKey);
    // Marked edges stay hidden while the core layouter runs.
    hideEdges: {
      if (hidden != null) {
        hider = new EdgeHider(context);
        EdgeCursor edges = context.edgeCursor();

        do {
          if (!edges.valid()) {
            break;
          }

          Edge edge = edges.current();
          if (d) {
            break hideEdges;
          }

          // Only edges whose value is true are hidden. All others stay visible to the core
          // layouter.
          if (hidden.getBool(edge)) { hider.hide(edge); }

          edges.next();
        } while(!d);
      }

      this.doLayoutCore(context);
    }

    if (hider != null) {
      hider.unhideAll();
    }
  }

  /**
   * Callers register their edge markings under this key so that doLayout can find them.
   */
  static Object getEdgeHideKey() { return edgeHideKey; }
}

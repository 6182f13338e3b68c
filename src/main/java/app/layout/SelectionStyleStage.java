/*
 * Routes edges as a BusEdgeRouter. When constructed with true, it copies each edge's selection
 * flag onto all of that edge's connectors. The flags go into a hash map registered on the context
 * under selectionDPKey, the key SelectionLayoutStage reads and removes.
 */
package app.layout;

import app.data.MapWrappers;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeIntMap;
import app.reflect.DataMap;
import app.table.LongTable;
import layout.Connector;
import layout.Context;
import layout.bus.BusEdgeRouter;

class SelectionStyleStage extends BusEdgeRouter {
  private boolean selectionFlag;
  private static final long styleSeed =
      LongTable.combine(-6855734698441817846L, 4443899969758746316L, null)
          .advance(223962760446219L);

  SelectionStyleStage(boolean markSelection) { this.selectionFlag = markSelection; }

  @Override
  protected void layoutEdges(Context context, EdgeIntMap selection) {
    final long k = styleSeed ^ 0x15c4dcd79bdcL;
    final boolean d = AbstractTask.debug;
    // The superclass routing runs before any connectors are collected below.
    super.layoutEdges(context, selection);
    if (this.selectionFlag) {
      final String key = "selectionDPKey";
      DataMap connectorSelection = MapWrappers.createHashMap();
      EdgeCursor edges = context.edgeCursor();

      // Each connector inherits the selection state of its edge.
      while (edges.valid()) {
        Edge edge = edges.current();
        Connector[] connectors = context.getConnectors(edge);
        boolean selected = selection.getBool(edge);
        if (d) {
          return;
        }

        // An edge with zero connectors skips the copy and only advances the cursor.
        int i = 0;
        while (true) {
          if (i < connectors.length) {
            connectorSelection.setBool(connectors[i], selected);
            ++i;
            if (d) {
              break;
            }
            continue;
          }

          // The cursor advances only after every connector of the edge is marked. Without this,
          // the outer loop would keep revisiting the same edge.
          edges.next();
          break;
        }

        if (d) {
          break;
        }
      }

      // The map is registered only after every edge is processed, so a reader sees the complete
      // mapping.
      context.addDataProvider(key, connectorSelection);
    }
  }
}

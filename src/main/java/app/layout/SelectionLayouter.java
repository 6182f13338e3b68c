/*
 * Routes the selected edges orthogonally: each edge is described by its view as its id, and the
 * router takes the edges whose id is among the selected edges' ids (SelectedIdFilter).
 */
package app.layout;

import app.reflect.EdgeCursor;
import app.reflect.EdgeIntMap;
import app.table.Diagram;
import layout.router.ChannelRouter;
import layout.router.EdgeDescriptor;

import java.util.HashSet;
import java.util.Set;

public class SelectionLayouter extends AbstractParallelLayouter {
  public SelectionLayouter() {
    super("ROUTE_SELECTED_EDGES");
  }

  protected void runLayout() {
    Diagram diagram = getGraph();
    EdgeIntMap descriptors = diagram.createEdgeMap();
    Set<Object> selectedIds = new HashSet<>();
    for (EdgeCursor ec = diagram.edgeCursor(); ec.valid(); ec.next()) {
      descriptors.put(ec.current(), new EdgeDescriptor(diagram.edgeKey(ec.current())));
      if (diagram.isSelected(ec.current())) {
        selectedIds.add(diagram.edgeKey(ec.current()));
      }
    }
    diagram.addDataProvider(ChannelRouter.AFFECTED_EDGES_KEY, new SelectedIdFilter(this, selectedIds, descriptors));
    try {
      launchLayouter(new ChannelRouter());
    } finally {
      diagram.removeDataProvider(ChannelRouter.AFFECTED_EDGES_KEY);
      diagram.disposeEdgeMap(descriptors);
    }
  }
}

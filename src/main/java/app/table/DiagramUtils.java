/*
 * Selection maps of a diagram for layouts: true for each selected edge or node.
 */
package app.table;

import app.data.MapWrappers;
import app.reflect.EdgeCursor;
import app.reflect.EdgeIntMap;
import app.reflect.NodeCursor;
import app.reflect.NodeDataMap;

public final class DiagramUtils {
  private DiagramUtils() {
  }

  public static EdgeIntMap createSelectedEdgeMap(Diagram diagram) {
    EdgeIntMap map = MapWrappers.createEdgeIntMap();
    for (EdgeCursor ec = diagram.edgeCursor(); ec.valid(); ec.next()) {
      // Writes false as well as true, so every edge present at the call gets an explicit value;
      // edges added afterwards are not set by this call.
      map.setBool(ec.current(), diagram.isSelected(ec.current()));
    }
    return map;
  }

  public static NodeDataMap createSelectedNodeMap(Diagram diagram) {
    NodeDataMap map = MapWrappers.createNodeMap();
    for (NodeCursor nc = diagram.nodeCursor(); nc.valid(); nc.next()) {
      // As with edges, each current node gets an entry, false when unselected; the selection is
      // read once, so later selection changes leave this map unchanged.
      map.setBool(nc.current(), diagram.isSelected(nc.current()));
    }
    return map;
  }
}

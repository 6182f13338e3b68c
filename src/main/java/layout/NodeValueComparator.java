/*
 * Sorts nodes by the layer stored in their swimlane data, lowest layer first. It reads that data
 * from the wrapped map, so every node it compares must have a SwimlaneNodeData entry there.
 */
package layout;

import app.reflect.NodeDataMap;

import java.util.Comparator;

class NodeValueComparator implements Comparator {
  private final NodeDataMap val$swimNode2Swimlane;

  /**
   * Constructs a new NodeValueComparator.
   */
  NodeValueComparator(NodeDataMap nodeData) {
    val$swimNode2Swimlane = nodeData;
  }

  public int compare(Object o1, Object o2) {
    SwimlaneNodeData nd1 = (SwimlaneNodeData)val$swimNode2Swimlane.get(o1);
        SwimlaneNodeData nd2 = (SwimlaneNodeData)val$swimNode2Swimlane.get(o2);
        
        if (nd1.getLayer() > nd2.getLayer()) {
          return 1;
        } else if (nd1.getLayer() < nd2.getLayer()) {
          return -1;
        } else {
          return 0;
        }
  }
}

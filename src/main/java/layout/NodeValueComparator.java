/*
 * Sorts nodes by the layer stored in their swimlane data, lowest layer first. It reads that data
 * from the wrapped map, so every node it compares must have a SwimlaneNodeData entry there.
 */
package layout;

import app.reflect.NodeDataMap;

import java.util.Comparator;

class NodeValueComparator implements Comparator {
  private final NodeDataMap swimlaneData;

  /**
   * Constructs a new NodeValueComparator.
   */
  NodeValueComparator(NodeDataMap nodeData) {
    swimlaneData = nodeData;
  }

  public int compare(Object o1, Object o2) {
    SwimlaneNodeData nd1 = (SwimlaneNodeData)swimlaneData.get(o1);
        SwimlaneNodeData nd2 = (SwimlaneNodeData)swimlaneData.get(o2);
        
        if (nd1.getLayer() > nd2.getLayer()) {
          return 1;
        } else if (nd1.getLayer() < nd2.getLayer()) {
          return -1;
        } else {
          return 0;
        }
  }
}

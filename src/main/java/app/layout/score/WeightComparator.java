/*
 * Orders the nodes of a conflict graph by gain, best first; of equal gains the node of the lower
 * label index comes first.
 */
package app.layout.score;

import app.reflect.NodeDataMap;
import app.reflect.Vertex;

import java.util.Comparator;

class WeightComparator implements Comparator<Vertex> {
  private final NodeDataMap indexByNode;
  private final NodeDataMap gains;

  WeightComparator(LabelCandidates[] cells, NodeDataMap indexByNode, NodeDataMap gains) {
    this.indexByNode = indexByNode;
    this.gains = gains;
  }

  public int compare(Vertex a, Vertex b) {
    int c = Double.compare(gains.getDouble(b), gains.getDouble(a));
    return c != 0 ? c : Integer.compare(indexByNode.getInt(a), indexByNode.getInt(b));
  }
}

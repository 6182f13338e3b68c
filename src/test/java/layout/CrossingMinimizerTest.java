/*
 * Checks that CrossingMinimizer reorders swimlane layers so that connected lanes sit close
 * together. An order is scored by the squared layer distance of each edge, and the helpers build
 * the lanes and edges into the shared graph and node map.
 */
package layout;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.EdgeCursor;
import app.reflect.Graph;
import app.reflect.NodeDataMap;
import app.reflect.Vertex;
import org.junit.jupiter.api.Test;

class CrossingMinimizerTest {
  private final NodeDataMap map = new Graph().createNodeMap();
  private final Graph graph = new Graph();

  /**
   * Sums the squared difference of endpoint layers over all edges; a lower sum means connected
   * lanes lie closer.
   */
  private double cost() {
    double sum = 0;
    for (EdgeCursor ec = graph.edgeCursor(); ec.valid(); ec.next()) {
      int d = lane(ec.current().getSource()).getLayer() - lane(ec.current().getTarget()).getLayer();
      sum += d * d;
    }
    return sum;
  }

  private SwimlaneNodeData lane(Vertex v) {
    return (SwimlaneNodeData) map.get(v);
  }

  /** One node per lane, lane i at layer i; edges given as pairs of lane numbers. */
  private SwimlaneNodeData[] lanes(boolean[] top, int... edges) {
    SwimlaneNodeData[] lanes = new SwimlaneNodeData[top.length];
    Vertex[] v = new Vertex[top.length];
    for (int i = 0; i < top.length; i++) {
      lanes[i] = new SwimlaneNodeData(i, top[i]);
      v[i] = graph.newVertex();
      map.put(v[i], lanes[i]);
    }
    for (int i = 0; i < edges.length; i += 2) {
      graph.createEdge(v[edges[i]], v[edges[i + 1]]);
    }
    return lanes;
  }

  @Test
  void connectedLanesEndNextToEachOtherAndNoSwapLowersTheCost() {
    // Edges 0-3, 2-3 and 4-1 start at a cost of 9 + 1 + 9 = 19.
    SwimlaneNodeData[] l = lanes(new boolean[] {true, true, true, true, true}, 0, 3, 2, 3, 4, 1);
    double before = cost();

    CrossingMinimizer.minimizeCrossings(graph, map);

    assertTrue(cost() < before);
    assertEquals(1, Math.abs(l[4].getLayer() - l[1].getLayer()));
    // Swaps each pair of lanes on neighbouring layers and checks that the cost does not drop. It
    // then swaps them back, so later pairs still see the minimized order.
    for (SwimlaneNodeData a : l) {
      for (SwimlaneNodeData b : l) {
        if (b.getLayer() == a.getLayer() + 1) {
          double found = cost();
          a.setLayer(a.getLayer() + 1);
          b.setLayer(b.getLayer() - 1);
          assertTrue(cost() >= found, "a swap of neighbouring lanes lowers the cost");
          a.setLayer(a.getLayer() - 1);
          b.setLayer(b.getLayer() + 1);
        }
      }
    }
  }

  @Test
  void fixedLanesKeepTheirOrder() {
    // Lanes 0 and 3, built with false, are tied by three edges yet must keep their order, while
    // lanes 1 and 2 must end up adjacent.
    SwimlaneNodeData[] l = lanes(new boolean[] {false, true, true, false}, 0, 3, 0, 3, 0, 3, 1, 2);

    CrossingMinimizer.optimizeOrder(graph, map, 3, CrossingMinimizer.MODE_NONE);

    assertTrue(l[0].getLayer() < l[3].getLayer());
    assertEquals(1, Math.abs(l[1].getLayer() - l[2].getLayer()));
  }
}

/*
 * Splits a graph into its connected components (edge directions ignored).
 */
package app.algorithms;

import app.reflect.EdgeCursor;
import app.reflect.Graph;
import app.reflect.NodeCursor;
import app.reflect.NodeDataMap;
import app.reflect.Vertex;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

public final class Partitioner {
  private Partitioner() {
  }

  /** Writes each node's component number (0, 1, ...) into ids and returns the number of components. */
  public static int partition(Graph graph, NodeDataMap ids) {
    Set<Vertex> seen = new HashSet<>();
    int count = 0;
    for (NodeCursor nodes = graph.nodeCursor(); nodes.valid(); nodes.next()) {
      if (!seen.add(nodes.current())) {
        continue;
      }
      ArrayDeque<Vertex> queue = new ArrayDeque<>();
      queue.add(nodes.current());
      while (!queue.isEmpty()) {
        Vertex v = queue.poll();
        ids.setInt(v, count);
        for (EdgeCursor edges = v.edges(); edges.valid(); edges.next()) {
          Vertex w = edges.current().opposite(v);
          if (seen.add(w)) {
            queue.add(w);
          }
        }
      }
      count++;
    }
    return count;
  }
}

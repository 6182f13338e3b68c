/*
 * The shared state of a traversal: the visited nodes (by index) and the nodes reached but not yet
 * expanded. visit follows an edge from a visited node: its target is reached once; a listener is
 * told of every followed edge and of each node reached with its depth.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.Vertex;

import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

class TraversalState {
  final BitSet visited = new BitSet();
  final Deque<Vertex> pending = new ArrayDeque<>();
  final Map<Vertex, Integer> depth = new HashMap<>();
  TraversalListener listener;

  void visit(Edge edge) {
    Vertex source = edge.getSource(), target = edge.getTarget();
    int d = depth.getOrDefault(source, 0);
    if (!visited.get(target.index())) {
      visited.set(target.index());
      depth.put(target, d + 1);
      pending.add(target);
      if (listener != null) {
        listener.addLinkedNode(source, edge, target, d + 1);
      }
    }
    if (listener != null) {
      listener.addPair(source, edge, target, d);
    }
  }
}

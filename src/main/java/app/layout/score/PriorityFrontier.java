/*
 * A Frontier kept sorted by value. A node enters with its value in the given map; update changes
 * the value it is sorted by. Of equal values the node with the lower index comes first.
 */
package app.layout.score;

import app.reflect.Graph;
import app.reflect.NodeCollection;
import app.reflect.NodeDataMap;
import app.reflect.Vertex;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

class PriorityFrontier implements Frontier {
  private final NodeDataMap values;
  private final Map<Vertex, Double> current = new HashMap<>();
  private final TreeSet<Vertex> order = new TreeSet<>((a, b) -> {
    int c = Double.compare(current.get(b), current.get(a));
    return c != 0 ? c : Integer.compare(a.index(), b.index());
  });

  PriorityFrontier(Graph graph, NodeDataMap values) {
    this.values = values;
  }

  public void addAll(NodeCollection nodes) {
    for (Vertex v : nodes) {
      update(v, values.getDouble(v));
    }
  }

  public boolean isEmpty() {
    return order.isEmpty();
  }

  public Vertex pop() {
    Vertex v = order.pollFirst();
    current.remove(v);
    return v;
  }

  public void remove(Vertex node) {
    if (current.containsKey(node)) {
      order.remove(node);
      current.remove(node);
    }
  }

  public void update(Vertex node, double value) {
    remove(node);
    current.put(node, value);
    order.add(node);
  }
}

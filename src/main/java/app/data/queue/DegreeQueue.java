/*
 * A priority queue of a graph's nodes by an int key, smallest first (ties by node index): nodes
 * enter with adjust, leave with poll; a queued node's key can be read and updated.
 */
package app.data.queue;

import app.reflect.Graph;
import app.reflect.Vertex;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class DegreeQueue {
  private final Map<Vertex, Integer> keys = new HashMap<>();
  private final TreeSet<Vertex> queue = new TreeSet<>((a, b) -> keys.get(a).equals(keys.get(b))
      ? Integer.compare(a.index(), b.index()) : Integer.compare(keys.get(a), keys.get(b)));

  public DegreeQueue(Graph graph) {
  }

  /** Puts the node into the queue with the key (or gives a queued node the new key). */
  public void adjust(Vertex node, int key) {
    if (keys.containsKey(node)) {
      queue.remove(node);
    }
    keys.put(node, key);
    queue.add(node);
  }

  public boolean isEmpty() {
    return queue.isEmpty();
  }

  public int peekKey() {
    return keys.get(queue.first());
  }

  public Vertex poll() {
    Vertex v = queue.pollFirst();
    keys.remove(v);
    return v;
  }

  public boolean containsKey(Vertex node) {
    return keys.containsKey(node);
  }

  public int get(Vertex node) {
    return keys.get(node);
  }

  public void update(Vertex node, int key) {
    adjust(node, key);
  }
}

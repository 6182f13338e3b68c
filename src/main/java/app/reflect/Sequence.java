/*
 * The node and edge cursors over a snapshot of a collection, shared by the graph, its nodes and node
 * collections.
 */
package app.reflect;

import java.util.Collection;

abstract class Sequence implements ItemCursor {
  final Object[] items;
  int position;

  Sequence(Collection<?> items) {
    this.items = items.toArray();
  }

  public boolean valid() {
    return position < items.length;
  }

  public void next() {
    position++;
  }

  public int size() {
    return items.length;
  }

  static final class Nodes extends Sequence implements NodeCursor {
    Nodes(Collection<Vertex> nodes) {
      super(nodes);
    }

    public Vertex current() {
      return (Vertex) items[position];
    }
  }

  static final class Edges extends Sequence implements EdgeCursor {
    Edges(Collection<Edge> edges) {
      super(edges);
    }

    public Edge current() {
      return (Edge) items[position];
    }
  }
}

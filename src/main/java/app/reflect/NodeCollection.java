/*
 * An ordered collection of nodes with a node cursor and an array view.
 */
package app.reflect;

import java.util.ArrayList;

public class NodeCollection extends ArrayList<Vertex> implements NodeSequence {

  public NodeCollection() {
  }

  public NodeCollection(Vertex v) {
    add(v);
  }

  /** The nodes the cursor has from its position on; the cursor is left at its end. */
  public NodeCollection(NodeCursor nodes) {
    for (; nodes.valid(); nodes.next()) {
      add(nodes.current());
    }
  }

  public NodeCursor cursor() {
    return new Sequence.Nodes(this);
  }

  public Vertex firstNode() {
    return isEmpty() ? null : get(0);
  }

  public java.util.Set<Vertex> toSet() {
    return new java.util.LinkedHashSet<>(this);
  }

  public Vertex[] toArray() {
    return super.toArray(new Vertex[0]);
  }
}

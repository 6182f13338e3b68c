/*
 * Walks the nodes nested in a group node, depth first (a node, then its content, then its next
 * sibling), over a tree of the hierarchy taken when the walk starts: each tree edge leads from a
 * group to one of its nodes. HierarchyManager.descendants creates it.
 */
package app.hierarchy;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Vertex;

import java.util.Map;

final class DescendantIterator extends NodeIterator {
  /** The hierarchy's node for each tree vertex. */
  private final Map<Vertex, Vertex> nodes;

  DescendantIterator(HierarchyManager manager, Vertex treeRoot, Map<Vertex, Vertex> nodes) {
    super(manager, treeRoot);
    this.nodes = nodes;
  }

  void fetchNext() {
    found = current != null;
    if (!found) {
      return;
    }
    last = current;
    next = nodes.get(current.getTarget());
    Edge step = firstFrom(current.getTarget());
    for (Edge up = current; step == null && up != null; up = parentEdge(up.getSource())) {
      step = nextFrom(up);
    }
    current = step;
  }

  Edge firstFrom(Vertex groupNode) {
    return groupNode.firstOutEdge();
  }

  Edge nextFrom(Edge currentChild) {
    return currentChild.nextOutEdge();
  }

  private static Edge parentEdge(Vertex v) {
    EdgeCursor in = v.inEdges();
    return in.valid() ? in.current() : null;
  }
}

/*
 * The content of a group node: its inner graph. Assigning the content (HierarchyManager does it
 * when a node becomes a group) visits the graph with a ContentUpdater, so that the graph knows
 * its owner node.
 */
package app.hierarchy;

import app.reflect.Graph;
import app.reflect.Vertex;

class ContentOwner {
  private final Vertex node;
  private final Graph content;

  ContentOwner(Vertex node, Graph content) {
    this.node = node;
    this.content = content;
    new ContentUpdater(this).visit(content);
  }

  Graph getContent() {
    return content;
  }

  static Vertex getNode(ContentOwner owner) {
    return owner.node;
  }
}

/*
 * Sets each visited graph's owner node to the owner's node; for a Diagram graph it also passes
 * that node to updateOwnerNode.
 */
package app.hierarchy;

import app.reflect.Graph;
import app.table.Diagram;

/**
 * A visitor that assigns the owner's node to each visited graph.
 */
class ContentUpdater implements ContentVisitor
{
  private final ContentOwner owner;

  ContentUpdater(ContentOwner owner)
  {
    this.owner = owner;
  }

  public void visit(Graph graph)
  {
    graph.setOwnerNode(ContentOwner.getNode(owner));
    if (graph instanceof Diagram)
    {
      ((Diagram) graph).updateOwnerNode(ContentOwner.getNode(owner));
    }
  }
}

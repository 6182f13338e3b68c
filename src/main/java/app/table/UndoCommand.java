/*
 * Command whose undo removes the stored edge from its graph and whose redo reinserts it.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.Graph;

class UndoCommand  extends Command
{
  Edge item;
  Graph graph;

  UndoCommand(Graph graph, Edge edge){
    this.item = edge;
    this.graph = graph;
  }

  public void undo() {
    graph.removeEdge(item);
  }

  public void redo() {
    graph.reinsertEdge(item);
  }
}

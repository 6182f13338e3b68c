/*
 * Command that moves a path of nodes between two graphs. Undo moves them from the graph holding
 * the first node into the stored graph and then remembers the graph they left, so redo, which just
 * calls undo, moves them back.
 */
package app.table;

import app.reflect.Graph;
import app.reflect.NodeCollection;

class PathMoveCommand  extends Command
{
  NodeCollection path;
  Graph graph;

  PathMoveCommand(Graph graph, NodeCollection path){
    this.graph = graph;
    this.path = path;
  }

  public void undo() {
    // An empty path leaves both the nodes and the stored graph unchanged.
    if (path.size() > 0)
    {
      Graph another = path.firstNode()
          .getGraph();
      another.moveSubgraph(path, graph);
      graph = another;
    }
  }

  public void redo() {
    undo();
  }
}

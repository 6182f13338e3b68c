/*
 * Makes changes to graphs and keeps them undoable: edge creations (UndoCommand) and moves of
 * nodes into another graph (PathMoveCommand). undo reverts the last change, redo makes it again.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.NodeCollection;
import app.reflect.Vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class UndoManager {
  private final Deque<Command> done = new ArrayDeque<>();
  private final Deque<Command> undone = new ArrayDeque<>();

  public Edge createEdge(Graph graph, Vertex source, Vertex target) {
    Edge e = graph.createEdge(source, target);
    record(new UndoCommand(graph, e));
    return e;
  }

  /** Moves the nodes (with the edges among them) from their graph into the target graph. */
  public void moveNodes(NodeCollection nodes, Graph target) {
    Graph from = nodes.firstNode().getGraph();
    from.moveSubgraph(nodes, target);
    record(new PathMoveCommand(from, nodes));
  }

  private void record(Command command) {
    done.push(command);
    undone.clear();
  }

  public boolean canUndo() {
    return !done.isEmpty();
  }

  public boolean canRedo() {
    return !undone.isEmpty();
  }

  public void undo() {
    Command c = done.pop();
    c.undo();
    undone.push(c);
  }

  public void redo() {
    Command c = undone.pop();
    c.redo();
    done.push(c);
  }
}

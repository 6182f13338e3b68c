/*
 * A view with a clipboard: it tells listeners of its state when its diagram's selection becomes
 * empty or non-empty ("selectionEmpty") and offers the cut action, which copies the selected nodes
 * (with their views and the edges among them) to the clipboard.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.Vertex;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;
import javax.swing.Action;

public class EditView extends GraphModel implements GraphSelectionListener {
  private final PropertyChangeSupport state = new PropertyChangeSupport(this);
  private Diagram clipboard;
  private boolean selectionEmpty = true;

  public EditView(Diagram diagram) {
    super(diagram);
    diagram.addGraphSelectionListener(this);
    selectionEmpty = !diagram.selectedNodes().valid();
  }

  public boolean isSelectionEmpty() {
    return selectionEmpty;
  }

  public void addStateListener(PropertyChangeListener listener) {
    state.addPropertyChangeListener(listener);
  }

  public void onGraph2DSelectionEvent(GraphSelectionEvent event) {
    boolean old = selectionEmpty;
    selectionEmpty = !getDiagram().selectedNodes().valid();
    state.firePropertyChange("selectionEmpty", old, selectionEmpty);
  }

  public Action getCutAction() {
    return new CutAction(this);
  }

  /** The diagram last copied, or null. */
  public Diagram getClipboard() {
    return clipboard;
  }

  /** Copies the nodes, their views and the edges among them into a new clipboard diagram. */
  void copyToClipboard(Diagram diagram, NodeCursor nodes) {
    Diagram copy = new Diagram(diagram);
    Map<Vertex, Vertex> copies = new HashMap<>();
    for (; nodes.valid(); nodes.next()) {
      copies.put(nodes.current(), copy.addVertex(diagram.portOf(nodes.current()).copy()));
    }
    for (EdgeCursor ec = diagram.edgeCursor(); ec.valid(); ec.next()) {
      Edge e = ec.current();
      if (copies.containsKey(e.getSource()) && copies.containsKey(e.getTarget())) {
        copy.addEdge(copies.get(e.getSource()), copies.get(e.getTarget()), diagram.nodeOf(e).copy());
      }
    }
    clipboard = copy;
  }
}

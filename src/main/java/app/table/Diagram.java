/*
 * The graph the views show: a layout Context whose nodes have node views (Port) and whose edges
 * have edge views (NodeView). New nodes and edges get copies of the default views. It keeps the
 * selection, batches updates (views are repainted when the outermost batch ends), fires property
 * change events, and knows the view components (GraphModel) that show it.
 */
package app.table;

import app.geom.Rect;
import app.reflect.Edge;
import app.reflect.NodeCollection;
import app.reflect.NodeCursor;
import app.reflect.Vertex;
import layout.AreaShape;
import layout.Connector;
import layout.Context;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Diagram extends Context {
  private final Map<Vertex, Port> ports = new HashMap<>();
  private final Map<Edge, NodeView> edgeViews = new HashMap<>();
  private final List<GraphModel> views = new ArrayList<>();
  private final Set<Object> selection = new LinkedHashSet<>();
  private final List<PropertyChangeListener> listeners = new ArrayList<>();
  private final List<GraphSelectionListener> selectionListeners = new ArrayList<>();
  private Port defaultPort = new Port();
  private NodeView defaultEdgeView = new PolylineEdge();
  private int updateDepth;
  private GraphModel currentView;
  private Map<Vertex, Rect> savedBounds;
  private LabelModelProvider labelFactory;

  public Diagram() {
  }

  /** An empty diagram with the default views of the given one. */
  public Diagram(Diagram model) {
    defaultPort = model.defaultPort;
    defaultEdgeView = model.defaultEdgeView;
  }

  public void setDefaultNodeView(Port port) {
    defaultPort = port;
  }

  public void setDefaultEdgeView(NodeView view) {
    defaultEdgeView = view;
  }

  /** A new node with a copy of the default node view. */
  public Vertex newVertex() {
    return addVertex(defaultPort.copy());
  }

  /** A new node shown by the given view. */
  public Vertex addVertex(Port port) {
    Vertex v = super.newVertex();
    port.node = v;
    ports.put(v, port);
    return v;
  }

  /** A new edge with a copy of the default edge view. */
  public Edge createEdge(Vertex source, Vertex target) {
    return addEdge(source, target, defaultEdgeView.copy());
  }

  public Edge addEdge(Vertex source, Vertex target, NodeView view) {
    Edge e = super.createEdge(source, target);
    view.edge = e;
    edgeViews.put(e, view);
    view.fireChanged();
    return e;
  }

  public void removeVertex(Vertex v) {
    selection.remove(v);
    super.removeVertex(v);
    Port port = ports.remove(v);
    if (port != null) {
      port.node = null;
    }
    updateViews();
  }

  public void removeEdge(Edge e) {
    selection.remove(e);
    super.removeEdge(e);
    edgeViews.remove(e);
    updateViews();
  }

  public Port portOf(Vertex v) {
    return ports.get(v);
  }

  public NodeView nodeOf(Edge e) {
    return edgeViews.get(e);
  }

  /** The layout-side key of a node: its view. */
  public Object nodeKey(Vertex v) {
    return portOf(v);
  }

  /** The layout-side key of an edge: its view. */
  public Object edgeKey(Edge e) {
    return nodeOf(e);
  }

  /** A node's bounds are its view's bounds, so layouts move the views. */
  public Rect boundsOf(Vertex v) {
    Port port = ports.get(v);
    if (port == null) {
      return super.boundsOf(v);
    }
    Rectangle2D.Double b = port.bounds;
    return new Rect(b.x, b.y, b.width, b.height);
  }

  /** The labels of the edge's view. */
  public Connector[] getConnectors(Edge e) {
    NodeView view = nodeOf(e);
    Connector[] labels = new Connector[view == null ? 0 : view.labelCount()];
    for (int i = 0; i < labels.length; i++) {
      labels[i] = view.getLabel(i);
    }
    return labels;
  }

  public Edge getEdge(Connector label) {
    return ((EdgeItem) label).getEdge();
  }

  public Vertex vertexOf(AreaShape label) {
    return ((Label) label).getOwner().getNode();
  }

  public void setBounds(Vertex v, double x, double y, double width, double height) {
    Port port = ports.get(v);
    if (port == null) {
      super.setBounds(v, x, y, width, height);
    } else {
      port.bounds.setRect(x, y, width, height);
      port.moved();
    }
  }

  public void setSelected(Object element, boolean selected) {
    if (selected ? selection.add(element) : selection.remove(element)) {
      GraphSelectionEvent event = new GraphSelectionEvent(this, element, selected);
      for (GraphSelectionListener l : new ArrayList<>(selectionListeners)) {
        l.onGraph2DSelectionEvent(event);
      }
      updateViews();
    }
  }

  public void addGraphSelectionListener(GraphSelectionListener listener) {
    selectionListeners.add(listener);
  }

  public void removeGraphSelectionListener(GraphSelectionListener listener) {
    selectionListeners.remove(listener);
  }

  public boolean isSelected(Object element) {
    return selection.contains(element);
  }

  /** A snapshot of the selected nodes, so they may be removed while walking it. */
  public NodeCursor selectedNodes() {
    NodeCollection nodes = new NodeCollection();
    for (Object o : selection) {
      if (o instanceof Vertex) {
        nodes.add((Vertex) o);
      }
    }
    return nodes.cursor();
  }

  /** Takes the given nodes out of the selection. */
  public void removeNodes(Set nodes) {
    for (Object v : nodes) {
      setSelected(v, false);
    }
  }

  /** Takes the given edges out of the selection. */
  public void removeEdges(Set edges) {
    for (Object e : edges) {
      setSelected(e, false);
    }
  }

  /**
   * Ends the open edits of the given element: a "commit" property change names it, which an
   * in-place editor of that element answers by committing its text.
   */
  public void commitTo(Object element) {
    firePropertyChange(this, "commit", null, element);
  }

  /** Drops a label that leaves its node from the selection. */
  public void unregisterLabel(Label label) {
    selection.remove(label);
  }

  /** Lets layout algorithms create, add and remove the labels of this diagram's views. */
  public layout.LabelFactory getLabelFactory() {
    if (labelFactory == null) {
      labelFactory = new LabelModelProvider(this, null);
    }
    return labelFactory;
  }

  public void beginUpdate() {
    updateDepth++;
  }

  public void endUpdate() {
    if (--updateDepth == 0) {
      updateViews();
    }
  }

  /** Repaints the views, unless a batch is open. */
  public void updateViews() {
    if (updateDepth == 0) {
      for (GraphModel view : views) {
        view.repaint();
      }
    }
  }

  /** The view that tasks and exports work on: the one set last, else the first registered one. */
  public GraphModel getCurrentView() {
    return currentView != null ? currentView : views.isEmpty() ? null : views.get(0);
  }

  public void setCurrentView(GraphModel view) {
    attach(view);
    currentView = view;
  }

  /** Remembers the node bounds, so that restoreState can go back to them (one level). */
  public void saveState() {
    savedBounds = new HashMap<>();
    for (NodeCursor nc = nodeCursor(); nc.valid(); nc.next()) {
      savedBounds.put(nc.current(), boundsOf(nc.current()));
    }
  }

  /** Puts the nodes that still exist back where saveState found them. */
  public void restoreState() {
    if (savedBounds != null) {
      beginUpdate();
      for (Map.Entry<Vertex, Rect> e : savedBounds.entrySet()) {
        if (contains(e.getKey())) {
          Rect r = e.getValue();
          setBounds(e.getKey(), r.x, r.y, r.width, r.height);
        }
      }
      endUpdate();
    }
  }

  /** Registers a view component as showing this diagram. */
  public void attach(GraphModel view) {
    if (!views.contains(view)) {
      views.add(view);
    }
  }

  public void detach(GraphModel view) {
    views.remove(view);
    if (currentView == view) {
      currentView = null;
    }
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    listeners.add(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    listeners.remove(listener);
  }

  public void firePropertyChange(Object source, String name, Object oldValue, Object newValue) {
    PropertyChangeEvent event = new PropertyChangeEvent(source, name, oldValue, newValue);
    for (PropertyChangeListener l : new ArrayList<>(listeners)) {
      l.propertyChange(event);
    }
  }
}

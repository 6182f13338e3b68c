/*
 * The graph the views show: a layout Context whose nodes have node views (Port) and whose edges
 * have edge views (NodeView). New nodes and edges get copies of the default views. It keeps the
 * selection, batches updates (views are repainted when the outermost batch ends), fires property
 * change events, and knows the view components (GraphModel) that show it.
 */
package app.table;

import app.geom.Location;
import app.geom.Rect;
import app.geom.SegmentList;
import app.hierarchy.HierarchyManager;
import app.reflect.Edge;
import app.reflect.EdgeCollection;
import app.reflect.EdgeCursor;
import app.reflect.NodeCollection;
import app.reflect.NodeCursor;
import app.reflect.Vertex;
import layout.AreaShape;
import layout.Connector;
import layout.Context;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.awt.geom.Point2D;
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
  /** The views of removed edges, for putting them back. */
  private final Map<Edge, NodeView> removedViews = new java.util.WeakHashMap<>();
  private final List<GraphModel> views = new ArrayList<>();
  private final Set<Object> selection = new LinkedHashSet<>();
  private final List<PropertyChangeListener> listeners = new ArrayList<>();
  private final List<GraphSelectionListener> selectionListeners = new ArrayList<>();
  private final List<Paintable> painters = new ArrayList<>();
  private final Map<Highlighter, Paintable> drawables = new HashMap<>();
  private Port defaultPort = new Port();
  private NodeView defaultEdgeView = new PolylineEdge();
  private int updateDepth;
  private GraphModel currentView;
  private Map<Vertex, Rect> savedBounds;
  private LabelModelProvider labelFactory;
  private java.net.URL sourceUrl;
  private HierarchyManager hierarchy;
  private Object lastBackup;
  final SelectionHelper selectionHelper = new SelectionHelper();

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
    setSelected(v, false);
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
    removedViews.put(e, edgeViews.remove(e));
    updateViews();
  }

  /** Puts a removed edge back, with the view it had. */
  public void reinsertEdge(Edge e) {
    super.reinsertEdge(e);
    NodeView view = removedViews.remove(e);
    if (view != null) {
      edgeViews.put(e, view);
    }
    updateViews();
  }

  /** The first node, or null. */
  public Vertex getSourceVertex() {
    return nodeCount() == 0 ? null : nodeArray()[0];
  }

  /** The last node, or null. */
  public Vertex getTargetVertex() {
    return nodeCount() == 0 ? null : nodeArray()[nodeCount() - 1];
  }

  /** Where the edge's line starts. */
  public Location getSourceLocation(Edge e) {
    java.awt.geom.Point2D p = nodeOf(e).getStartPoint();
    return new Location(p.getX(), p.getY());
  }

  public Location getTargetLocation(Edge e) {
    java.awt.geom.Point2D p = nodeOf(e).getEndPoint();
    return new Location(p.getX(), p.getY());
  }

  /** Lets the edge's line start at the point (kept relative to the source node's centre). */
  public void setSourcePoint(Edge e, Location p) {
    Port port = portOf(e.getSource());
    nodeOf(e).setSourceCoordinates(new PortCoordinates(p.x - port.getOffsetX(), p.y - port.getOffsetY()));
  }

  public void setTargetPoint(Edge e, Location p) {
    Port port = portOf(e.getTarget());
    nodeOf(e).setTargetCoordinates(new PortCoordinates(p.x - port.getOffsetX(), p.y - port.getOffsetY()));
  }

  /** Keeps the backup an edit takes of what it is about to change (e.g. an EdgeSnapshot). */
  public void restore(Object backup) {
    lastBackup = backup;
  }

  /** The backup the last edit took, for undoing it. */
  public Object getLastBackup() {
    return lastBackup;
  }

  /** Moves the edge's ends, keeping its view. */
  public void reattach(Edge e, Vertex source, Vertex target) {
    super.reattach(e, source, target);
    nodeOf(e).fireChanged();
  }

  /** The node's view; a node of another diagram (e.g. a group holding this one) has its own. */
  public Port portOf(Vertex v) {
    Port port = ports.get(v);
    if (port == null && v.getGraph() instanceof Diagram && v.getGraph() != this) {
      return ((Diagram) v.getGraph()).portOf(v);
    }
    return port;
  }

  /**
   * Moves the nodes into the target graph (see Graph.moveSubgraph); into a diagram they take
   * their views along, with the views of the edges among them.
   */
  public void moveSubgraph(NodeCollection subgraph, app.reflect.Graph target) {
    Map<Edge, NodeView> inner = new HashMap<>();
    for (Vertex v : subgraph) {
      for (EdgeCursor ec = v.outEdges(); ec.valid(); ec.next()) {
        if (subgraph.contains(ec.current().getTarget())) {
          inner.put(ec.current(), edgeViews.get(ec.current()));
        }
      }
    }
    super.moveSubgraph(subgraph, target);
    for (Vertex v : subgraph) {
      selection.remove(v);
      Port port = ports.remove(v);
      if (target instanceof Diagram) {
        ((Diagram) target).ports.put(v, port);
      }
    }
    if (target instanceof Diagram) {
      ((Diagram) target).edgeViews.putAll(inner);
      ((Diagram) target).updateViews();
    }
    updateViews();
  }

  /** Gives the node another view, which takes over the old view's bounds. */
  public void setPort(Vertex v, Port port) {
    Port old = ports.put(v, port);
    if (old != null) {
      old.node = null;
      port.bounds.setRect(old.bounds);
    }
    port.node = v;
    port.moved();
    updateViews();
  }

  /**
   * The paint order of a node among the nodes of a hierarchy: content is painted after the group
   * that holds it, and nodes of one graph in their order.
   */
  public Comparable getOrderKey(Vertex v) {
    int depth = 0;
    for (Vertex owner = getOwnerNode(); owner != null; owner = owner.getGraph().getOwnerNode()) {
      depth++;
    }
    return ((long) depth << 32) + v.index();
  }

  /**
   * Called when this diagram becomes the content of a group node: the views showing the group's
   * diagram also repaint for changes in this one.
   */
  public void updateOwnerNode(Vertex owner) {
    if (owner != null && owner.getGraph() instanceof Diagram) {
      for (GraphModel view : ((Diagram) owner.getGraph()).views) {
        attach(view);
      }
    }
  }

  /** The group hierarchy this diagram belongs to, or null. */
  public HierarchyManager getHierarchy() {
    return hierarchy;
  }

  public void setHierarchy(HierarchyManager hierarchy) {
    this.hierarchy = hierarchy;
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
    Rectangle2D.Double b = port.getBounds();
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

  /** An edge's path is its view's end offsets and bends, so routers reshape the views (the layout
   * graph keeps a copy for the bend slots). */
  public void setPath(Edge e, Location sourcePort, Location targetPort, Location... bends) {
    super.setPath(e, sourcePort, targetPort, bends);
    NodeView view = edgeViews.get(e);
    if (view == null) {
      return;
    }
    while (!view.points.isEmpty()) {
      view.points.pop();
    }
    for (Location b : bends) {
      view.points.add(new PathPoint(view, b.x, b.y));
    }
    view.setSourceCoordinates(coordinates(sourcePort));
    view.setTargetCoordinates(coordinates(targetPort));
  }

  private static PortCoordinates coordinates(Location offset) {
    return offset.equals(Location.NONE) ? new PortCoordinates(0, 0) : new PortCoordinates(offset.x, offset.y);
  }

  public Location sourceLocation(Edge e) {
    NodeView view = edgeViews.get(e);
    return view == null ? super.sourceLocation(e) : location(view.sourceCoordinates());
  }

  public Location targetLocation(Edge e) {
    NodeView view = edgeViews.get(e);
    return view == null ? super.targetLocation(e) : location(view.targetCoordinates());
  }

  /** A free port is stored as the centre (0,0): it answers Location.NONE. */
  private static Location location(PortCoordinates c) {
    return c.dx == 0 && c.dy == 0 ? Location.NONE : new Location(c.dx, c.dy);
  }

  public SegmentList getPath(Edge e) {
    NodeView view = edgeViews.get(e);
    if (view == null) {
      return super.getPath(e);
    }
    Location[] points = new Location[view.pointCount() + 2];
    int i = 0;
    Point2D start = view.getStartPoint();
    points[i++] = new Location(start.getX(), start.getY());
    for (Object p : view.points) {
      points[i++] = ((PathPoint) p).getLocation();
    }
    Point2D end = view.getEndPoint();
    points[i] = new Location(end.getX(), end.getY());
    return new SegmentList(points);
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

  public void selectNodes(NodeCursor nodes) {
    for (; nodes.valid(); nodes.next()) {
      setSelected(nodes.current(), true);
    }
  }

  public void selectEdges(EdgeCursor edges) {
    for (; edges.valid(); edges.next()) {
      setSelected(edges.current(), true);
    }
  }

  /** Selects the node together with the groups that hold it. */
  public void selectWithGroups(Vertex v) {
    selectionHelper.collectPath(this, v);
  }

  /**
   * Runs a change of a node inside groups so that the groups keep at least their frames: what
   * their fitted frames shrink by becomes margins of their NodeBox.
   */
  public void keepGroupBounds(Vertex v, Runnable change) {
    selectionHelper.captureBounds(this, v);
    change.run();
    selectionHelper.restoreBounds(this);
    selectionHelper.clearSaved();
  }

  /** Puts every node and edge view, the groups' content too, into the given display state. */
  public void setDefaultState(byte state) {
    for (Port port : ports.values()) {
      port.setState(state);
      if (hierarchy != null && hierarchy.getInnerGraph(port.node) instanceof Diagram) {
        ((Diagram) hierarchy.getInnerGraph(port.node)).setDefaultState(state);
      }
    }
    for (NodeView view : edgeViews.values()) {
      view.setState(state);
    }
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

  public EdgeCursor selectedEdges() {
    EdgeCollection edges = new EdgeCollection();
    for (Object o : selection) {
      if (o instanceof Edge) {
        edges.add((Edge) o);
      }
    }
    return edges.edges();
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
  /** Adds a painter that the views paint over the diagram (e.g. an animation's image). */
  public void addPainter(Paintable painter) {
    painters.add(painter);
    updateViews();
  }

  public void removePainter(Paintable painter) {
    painters.remove(painter);
    updateViews();
  }

  /** Adds a drawable (an animation's snapshot) to the painters, wrapped as a Paintable. */
  void addDrawable(Highlighter drawable) {
    Paintable painter = new DrawableAdapter(drawable);
    drawables.put(drawable, painter);
    addPainter(painter);
  }

  void removeDrawable(Highlighter drawable) {
    removePainter(drawables.remove(drawable));
  }

  List<Paintable> getPainters() {
    return painters;
  }

  public GraphModel getCurrentView() {
    return currentView != null ? currentView : views.isEmpty() ? null : views.get(0);
  }

  public void setCurrentView(GraphModel view) {
    attach(view);
    currentView = view;
  }

  /** Where the diagram was last read from; a write without a URL of its own goes there. */
  public java.net.URL getSourceUrl() {
    return sourceUrl;
  }

  public void setSourceUrl(java.net.URL url) {
    sourceUrl = url;
  }

  /** Called after the diagram was written: the views show it again. */
  public void finish() {
    updateViews();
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

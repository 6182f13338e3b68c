/*
 * A hierarchy of nested graphs: a root graph whose group nodes each hold an inner graph (their
 * content), to any depth. Nodes are created, removed, converted and moved through the manager,
 * which counts these changes and fires a HierarchyEvent for each, coded as the dispatcher reads
 * them: CHILD_ADDED for a new node, CHILD_INSERTED for a node about to be removed, CHILD_CHANGED
 * for a node that became a group or a normal node, CHILD_REMOVED with the moved nodes and their
 * old graph for a move, BATCH_BEGIN and BATCH_END around a batch. An edge between nodes of different graphs is an inter-edge: it lies in the
 * nearest common graph between the nodes' representatives there (the nodes themselves or the
 * groups that hold them) and keeps its true endpoints and further data in an InterEdgeData.
 * A Diagram root gets this manager as its hierarchy, and group nodes get GroupNodeRealizer views
 * from the default factory registered at construction.
 */
package app.hierarchy;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.NodeCollection;
import app.reflect.NodeCursor;
import app.reflect.Vertex;
import app.table.Diagram;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HierarchyManager {
  private final Graph root;
  private final Map<Vertex, ContentOwner> contents = new HashMap<>();
  private final Map<Graph, HierarchyLevel> levels = new HashMap<>();
  private final Map<Edge, EdgeData> interEdges = new HashMap<>();
  private final List<HierarchyListener> listeners = new ArrayList<>();
  private int modificationCount;

  public HierarchyManager(Graph root) {
    this.root = root;
    levels.put(root, new HierarchyLevel(this, root, null));
    if (root instanceof Diagram) {
      ((Diagram) root).setHierarchy(this);
    }
    addHierarchyListener(GroupNodeRealizer.createDefaultFactory());
  }

  public void addHierarchyListener(HierarchyListener listener) {
    listeners.add(listener);
  }

  public void removeHierarchyListener(HierarchyListener listener) {
    listeners.remove(listener);
  }

  private void fire(byte type, Object subject, Object value) {
    HierarchyEvent e = new HierarchyEvent(this, type, subject, value);
    for (HierarchyListener l : new ArrayList<>(listeners)) {
      l.onChange(e);
    }
  }

  /** Starts a batch of changes; listeners may hold their updates back until endUpdate. */
  public void beginUpdate() {
    fire(HierarchyEvent.BATCH_BEGIN, null, null);
  }

  public void endUpdate() {
    fire(HierarchyEvent.BATCH_END, null, null);
  }

  public Graph getRootGraph() {
    return root;
  }

  /** The group node whose content the graph is, or null for the root. */
  public Vertex getOwnerNode(Graph graph) {
    return graph.getOwnerNode();
  }

  public Graph getParentGraph(Graph graph) {
    Vertex owner = getOwnerNode(graph);
    return owner == null ? null : owner.getGraph();
  }

  /** The group node that holds the node, or null for a node of the root graph. */
  public Vertex getParent(Vertex v) {
    return getOwnerNode(v.getGraph());
  }

  public boolean isGroupNode(Vertex v) {
    return contents.containsKey(v);
  }

  public Graph getInnerGraph(Vertex v) {
    ContentOwner owner = contents.get(v);
    return owner == null ? null : owner.getContent();
  }

  /**
   * The nodes nested in the group, at any depth, depth first. A change of the hierarchy during the
   * walk makes the iterator throw ConcurrentModificationException.
   */
  public Iterator<?> descendants(Vertex group) {
    Graph tree = new Graph();
    Map<Vertex, Vertex> nodes = new HashMap<>();
    Vertex top = tree.newVertex();
    addContent(tree, top, group, nodes);
    return new DescendantIterator(this, top, nodes);
  }

  private void addContent(Graph tree, Vertex parent, Vertex group, Map<Vertex, Vertex> nodes) {
    if (isGroupNode(group)) {
      for (NodeCursor nc = getInnerGraph(group).nodeCursor(); nc.valid(); nc.next()) {
        Vertex child = tree.newVertex();
        nodes.put(child, nc.current());
        tree.createEdge(parent, child);
        addContent(tree, child, nc.current(), nodes);
      }
    }
  }

  /** A new node in the given graph of this hierarchy. */
  public Vertex createNode(Graph graph) {
    Vertex v = graph.newVertex();
    modificationCount++;
    fire(HierarchyEvent.CHILD_ADDED, graph, v);
    return v;
  }

  /** A new group node, with an empty inner graph, in the given graph. */
  public Vertex createGroupNode(Graph graph) {
    Vertex v = createNode(graph);
    convertToGroupNode(v);
    return v;
  }

  /** Gives a normal node an empty inner graph (a Diagram with the same default views). */
  public void convertToGroupNode(Vertex v) {
    if (isGroupNode(v)) {
      return;
    }
    Graph graph = v.getGraph();
    Graph inner;
    if (graph instanceof Diagram) {
      inner = new Diagram((Diagram) graph);
      ((Diagram) inner).setHierarchy(this);
    } else {
      inner = new Graph();
    }
    contents.put(v, new ContentOwner(v, inner));
    levels.put(inner, new HierarchyLevel(this, inner, v));
    modificationCount++;
    fire(HierarchyEvent.CHILD_CHANGED, graph, v);
  }

  /** Makes a group node a normal node; its inner graph is dropped with what it holds. */
  public void convertToNormalNode(Vertex v) {
    ContentOwner owner = contents.remove(v);
    if (owner == null) {
      return;
    }
    Graph inner = owner.getContent();
    levels.remove(inner);
    inner.dispose();
    inner.setOwnerNode(null);
    modificationCount++;
    fire(HierarchyEvent.CHILD_CHANGED, v.getGraph(), v);
  }

  /**
   * Removes the node with its whole content, and the inter-edges that end at it or in it.
   * Listeners hear of it (CHILD_INSERTED) while the node is still in place.
   */
  public void removeNode(Vertex v) {
    Graph graph = v.getGraph();
    fire(HierarchyEvent.CHILD_INSERTED, graph, v);
    Set<Object> inside = new HashSet<>();
    descendants(v).forEachRemaining(inside::add);
    forgetNestedGroups(v);
    levels.get(graph).removeSubtree(v);
    graph.removeVertex(v);
    interEdges.forEach((e, d) -> {
      if (e.getGraph() != null && (inside.contains(d.source) || inside.contains(d.target))) {
        e.getGraph().removeEdge(e);
      }
    });
    interEdges.keySet().removeIf(e -> e.getGraph() == null);
    modificationCount++;
  }

  /** Drops the records of the groups inside a group's content, at any depth. */
  private void forgetNestedGroups(Vertex v) {
    Graph inner = getInnerGraph(v);
    if (inner != null) {
      for (Vertex u : inner.nodeArray()) {
        if (isGroupNode(u)) {
          forgetNestedGroups(u);
          levels.remove(contents.remove(u).getContent());
        }
      }
    }
  }

  /**
   * Moves the nodes, all of one graph, into the target graph with the edges among them; their
   * other edges are removed. Views move with them between diagrams.
   */
  public void moveNodes(NodeCollection nodes, Graph target) {
    Graph source = nodes.firstNode().getGraph();
    source.moveSubgraph(nodes, target);
    interEdges.keySet().removeIf(e -> e.getGraph() == null);
    modificationCount++;
    fire(HierarchyEvent.CHILD_REMOVED, source, nodes);
  }

  /**
   * A new edge from source to target. Nodes of different graphs are joined by an inter-edge in
   * their nearest common graph.
   */
  public Edge createEdge(Vertex source, Vertex target) {
    Graph graph = getCommonAncestor(source.getGraph(), target.getGraph());
    Edge e = graph.createEdge(representative(source, graph), representative(target, graph));
    record(e, source, target, null);
    return e;
  }

  /** The nodes of all inner graphs in paint order: content after the group that holds it. */
  public Vertex[] getContentInPaintOrder() {
    List<Vertex> nodes = new ArrayList<>();
    for (ContentOwner owner : contents.values()) {
      Collections.addAll(nodes, owner.getContent().nodeArray());
    }
    nodes.sort(new RealizerOrderComparator());
    return nodes.toArray(new Vertex[0]);
  }

  public boolean isInterEdge(Edge e) {
    return interEdges.containsKey(e);
  }

  /** The true endpoints and data of an inter-edge, or null for another edge. */
  public InterEdgeData dataOf(Edge e) {
    return interEdges.get(e);
  }

  /** The true source of the edge (the edge's own source unless it is an inter-edge). */
  public Vertex getRealSource(Edge e) {
    EdgeData d = interEdges.get(e);
    return d == null ? e.getSource() : d.source;
  }

  public Vertex getRealTarget(Edge e) {
    EdgeData d = interEdges.get(e);
    return d == null ? e.getTarget() : d.target;
  }

  /**
   * Gives the edge new true endpoints, keeping its data; the edge stays in its graph between the
   * endpoints' representatives there.
   */
  public void reconnect(Edge e, Vertex source, Vertex target) {
    link(e, source, target, interEdges.get(e));
  }

  /** Like reconnect, but the edge starts with fresh inter-edge data. */
  public void relink(Edge e, Vertex source, Vertex target) {
    link(e, source, target, null);
  }

  private void link(Edge e, Vertex source, Vertex target, EdgeData data) {
    Graph graph = e.getGraph();
    graph.reattach(e, representative(source, graph), representative(target, graph));
    record(e, source, target, data);
  }

  /** Keeps the true endpoints of an edge whose ends are not the nodes themselves. */
  private void record(Edge e, Vertex source, Vertex target, EdgeData data) {
    if (e.getSource() == source && e.getTarget() == target) {
      interEdges.remove(e);
    } else {
      if (data == null) {
        data = new EdgeData();
      }
      data.source = source;
      data.target = target;
      interEdges.put(e, data);
    }
  }

  /** The node itself or the group that holds it among the nodes of the graph, or null. */
  private Vertex representative(Vertex v, Graph graph) {
    while (v != null && v.getGraph() != graph) {
      v = getParent(v);
    }
    return v;
  }

  /** The nearest graph that holds both graphs, directly or in nested groups. */
  public Graph getCommonAncestor(Graph a, Graph b) {
    Set<Graph> above = new HashSet<>();
    for (Graph g = a; g != null; g = getParentGraph(g)) {
      above.add(g);
    }
    Graph g = b;
    while (g != null && !above.contains(g)) {
      g = getParentGraph(g);
    }
    return g;
  }

  /** The tree path to the node's parent: the root graph, then the groups down to the parent. */
  public Object[] getPath(Vertex v) {
    return getPath(v.getGraph());
  }

  /** The tree path to the graph: the root graph, then the groups down to the graph's owner. */
  public Object[] getPath(Graph graph) {
    Vertex owner = getOwnerNode(graph);
    List<Object> path = owner == null ? new ArrayList<>() : new ArrayList<>(levels.get(root).pathTo(owner));
    path.add(root);
    Collections.reverse(path);
    return path.toArray();
  }

  /**
   * The tree path to a graph or a node; with inclusive false it ends one step above it.
   */
  public Object[] buildPath(Object node, boolean inclusive) {
    Object[] path;
    if (node instanceof Vertex) {
      Object[] above = getPath((Vertex) node);
      path = java.util.Arrays.copyOf(above, above.length + 1);
      path[above.length] = node;
    } else {
      path = getPath((Graph) node);
    }
    return inclusive || path.length == 1 ? path : java.util.Arrays.copyOf(path, path.length - 1);
  }

  static HierarchyLevel getLevel(HierarchyManager manager, Graph graph) {
    return manager.levels.get(graph);
  }

  static int getModificationCount(HierarchyManager manager) {
    return manager.modificationCount;
  }

  /** The true endpoints of an inter-edge, with values stored under keys. */
  private static final class EdgeData implements InterEdgeData {
    private Vertex source;
    private Vertex target;
    private final Map<String, Object> data = new HashMap<>();

    public Vertex getSourceNode() {
      return source;
    }

    public Vertex getTargetNode() {
      return target;
    }

    public Object getData(String key) {
      return data.get(key);
    }

    /** No key is required, so optional data reads like any other. */
    public Object getOptionalData(String key) {
      return getData(key);
    }

    public Object setData(String key, Object value) {
      return value == null ? data.remove(key) : data.put(key, value);
    }
  }
}

/*
 * A Swing TreeModel of a hierarchy's nested graphs: the root is the root graph, the children of a
 * graph or of a group node are the nodes of that graph or of the group's inner graph, and normal
 * nodes are leaves. A HierarchyEventDispatcher registered with the manager keeps the model's
 * listeners informed. The model keeps each parent's children as the listeners last saw them, so
 * that a removed node's old index can be reported; refresh takes a new snapshot.
 */
package app.hierarchy;

import app.reflect.Graph;
import app.reflect.NodeCursor;
import app.reflect.Vertex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class HierarchyTreeModel implements TreeModel {
  final HierarchyManager hierarchy;
  /** Parent (graph or group node) to its children as last reported. */
  final Map<Object, List<Vertex>> nodeCache = new HashMap<>();
  final Collection<TreeModelListener> treeModelListeners = new ArrayList<>();
  private boolean reinsertChangedNodes;

  public HierarchyTreeModel(HierarchyManager hierarchy) {
    this.hierarchy = hierarchy;
    hierarchy.addHierarchyListener(new HierarchyEventDispatcher(this));
    refresh();
  }

  /** Whether a changed node is reported as removed and inserted again rather than as changed. */
  public void setReinsertChangedNodes(boolean reinsert) {
    reinsertChangedNodes = reinsert;
  }

  static boolean reinsertsChangedNodes(HierarchyTreeModel model) {
    return model.reinsertChangedNodes;
  }

  public Object getRoot() {
    return hierarchy.getRootGraph();
  }

  /** The graph whose nodes are the children of the tree node, or null for a leaf. */
  private Graph graphOf(Object parent) {
    return parent instanceof Graph ? (Graph) parent : hierarchy.getInnerGraph((Vertex) parent);
  }

  private List<Vertex> currentChildren(Object parent) {
    List<Vertex> children = new ArrayList<>();
    Graph graph = graphOf(parent);
    if (graph != null) {
      for (NodeCursor nc = graph.nodeCursor(); nc.valid(); nc.next()) {
        children.add(nc.current());
      }
    }
    return children;
  }

  private List<Vertex> children(Object parent) {
    return nodeCache.computeIfAbsent(parent, this::currentChildren);
  }

  /** The tree parent of a node in the current structure. */
  private Object parentOf(Vertex v) {
    Vertex owner = hierarchy.getParent(v);
    return owner == null ? hierarchy.getRootGraph() : owner;
  }

  public Object getChild(Object parent, int index) {
    return children(parent).get(index);
  }

  public int getChildCount(Object parent) {
    return children(parent).size();
  }

  public boolean isLeaf(Object node) {
    return graphOf(node) == null;
  }

  public int getIndexOfChild(Object parent, Object child) {
    return children(parent).indexOf(child);
  }

  public void valueForPathChanged(TreePath path, Object newValue) {
  }

  public void addTreeModelListener(TreeModelListener l) {
    treeModelListeners.add(l);
  }

  public void removeTreeModelListener(TreeModelListener l) {
    treeModelListeners.remove(l);
  }

  /** The node's index among its parent's current children. */
  static int indexOf(HierarchyTreeModel model, Vertex v) {
    return model.currentChildren(model.parentOf(v)).indexOf(v);
  }

  /** The node's index among its parent's children, which the cache now takes over. */
  static int indexOfInserted(HierarchyTreeModel model, Vertex v) {
    Object parent = model.parentOf(v);
    List<Vertex> children = model.currentChildren(parent);
    model.nodeCache.put(parent, children);
    return children.indexOf(v);
  }

  /** The index the node had when last reported; it is taken out of that parent's cache. */
  static int indexOfRemoved(HierarchyTreeModel model, Vertex v) {
    for (List<Vertex> children : model.nodeCache.values()) {
      int i = children.indexOf(v);
      if (i >= 0) {
        children.remove(i);
        return i;
      }
    }
    return -1;
  }

  /** Takes the node's own children anew from its inner graph. */
  void invalidate(Vertex v) {
    nodeCache.put(v, currentChildren(v));
  }

  /** Takes a new snapshot of the whole tree. */
  void refresh() {
    nodeCache.clear();
    List<Object> open = new ArrayList<>();
    open.add(getRoot());
    while (!open.isEmpty()) {
      Object parent = open.remove(open.size() - 1);
      for (Vertex child : children(parent)) {
        if (!isLeaf(child)) {
          open.add(child);
        }
      }
    }
  }
}

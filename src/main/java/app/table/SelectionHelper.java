/*
 * Reads and changes selection and bounds along the node hierarchy of a Diagram. captureBounds
 * saves every ancestor's bounds before a change, and restoreBounds afterwards turns the difference
 * into margins on each ancestor's NodeBox, so the two must be called in that order on the same
 * graph. collectPath and the select methods add a node's ancestors to what is selected, and
 * applySelectionSet does the state changes and then refreshes the view.
 */
package app.table;

import app.hierarchy.HierarchyManager;
import app.hierarchy.NodeBox;
import app.geom.Margins;
import app.reflect.NodeCursor;
import app.reflect.Edge;
import app.reflect.EdgeCollection;
import app.reflect.EdgeCursor;
import app.reflect.NodeCollection;
import app.reflect.Vertex;

import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

class SelectionHelper
{
  /**
   * Ancestor to saved bounds in insertion order, nearest parent first; null when nothing has been
   * captured.
   */
  private Map pending;

  /**
   * Clears earlier captures first, so it stays null for a node without a parent or a graph without
   * a hierarchy.
   */
  void captureBounds(Diagram graph, Vertex node){
    boolean cond = Port.flag;
    pending = null;
    HierarchyManager manager = graph.getHierarchy();
    if (manager != null)
    {
      Vertex parent = manager.getParent(node);
      do
      {
        if (parent == null) {
          break;
        }
        if (pending == null) {
          pending = new LinkedHashMap();
        }
        pending.put(parent, graph.portOf(parent)
                      .getBounds());
        parent = manager.getParent(parent);
      } while (!cond);
    }
  }

  /**
   * For each ancestor, every margin is how far its saved bounds reach past its current bounds on
   * that side, clamped at zero. Ancestors without a NodeBox are skipped, and the map is kept, so
   * calling this again reapplies the same captures.
   */
  void restoreBounds(Diagram graph){
    boolean cond = Port.flag;
    if (pending != null)
    {
      Iterator it = pending.entrySet().iterator();
      do
      {
        if (!it.hasNext()) {
          break;
        }
        Map.Entry entry = (Map.Entry) it.next();
        NodeBox layout = graph.portOf((Vertex) entry
                                       .getKey())
            .getNodeBox();
        if (layout != null)
        {
          Rectangle2D entranceArea = (Rectangle2D) entry.getValue();
          Rectangle2D bounds = layout.getBounds();
          // Example: saved bounds (0,0,100,80) and current bounds (10,5,80,70) give an x gap of
          // 10, a y gap of 5, a max-x gap of 100-90=10 and a max-y gap of 80-75=5. Despite the
          // variable names, these are the side gaps.
          double minWidth = Math.max(0.0,
                      bounds.getX() - entranceArea.getX());
          double minHeight = Math
              .max(0.0,
                   bounds.getY() - entranceArea.getY());
          double minTop = Math.max(0.0,
                       entranceArea.getMaxX() - bounds.getMaxX());
          double minBottom = Math
              .max(0.0,
                   entranceArea.getMaxY() - bounds.getMaxY());
          // The gaps are passed in the order y gap, x gap, max-y gap, max-x gap.
          layout
              .setMargins(new Margins(
                      minHeight, minWidth,
                                minBottom, minTop));
        }
      } while (!cond);
      return;
    }
  }

  void clearSaved(){
    pending = null;
  }

  /**
   * Selects the target together with every ancestor up to the root; without a hierarchy only the
   * target is selected.
   */
  void collectPath(Diagram graph, Vertex target){
    boolean cond = Port.flag;
    NodeCollection tn = new NodeCollection(
        target);
    HierarchyManager hierarchy = graph.getHierarchy();
    if (hierarchy != null)
    {
      Vertex parent = hierarchy.getParent(target);
      do
      {
        if (parent == null) {
          break;
        }
        tn.add(parent);
        parent = hierarchy.getParent(parent);
        if (cond) {
          return;
        }
      } while (!cond);
    }

    graph.selectNodes(tn.cursor());
  }

  void setEdges(Diagram graph, Edge edge){
    graph.selectEdges(new EdgeCollection(edge)
                        .edges());
  }

  /**
   * A Label selects its node and an EdgeItem selects its edge; any other item changes nothing.
   */
  void applySelection(GraphModel view, BaseLabel item){
    if (item instanceof Label)
    {
      selectNode(view, ((Label) item)
          .getOwnerLayer());
      if (!Port.flag) {
        return;
      }
    }

    if (item instanceof EdgeItem) {
      selectEdges(view, ((EdgeItem) item)
          .getEdge());
    }
  }

  void selectNode(GraphModel view, Vertex node){
    applySelectionSet(view, new NodeCollection(node).cursor(),
                  null);
  }

  void selectEdges(GraphModel view, Edge edge){
    applySelectionSet(view, null, new EdgeCollection(
        edge)
        .edges());
  }

  /**
   * Every element is first put into state 1, and then only the given nodes, their ancestors and
   * the given edges are set to state 0, so the result replaces any earlier state instead of adding
   * to it.
   */
  void applySelectionSet(GraphModel view, NodeCursor nodes, EdgeCursor edges){
    boolean cond = Port.flag;
    Diagram graph = view.getDiagram();
    graph.setDefaultState((byte) 1);
    if (nodes != null && nodes.valid())
    {
      HierarchyManager hierarchy = graph.getHierarchy();
      if (hierarchy == null) {
        while (nodes.valid())
        {
          Vertex node = nodes.current();
          graph.portOf(node).setState((byte) 0);
          nodes.next();
          if (cond) {
            return;
          }
        }
      } else {
        // also walks up the ancestors; null in the set stops at the root
        HashSet done = new HashSet();
        done.add(null);
        while (nodes.valid())
        {
          Vertex node = nodes.current();
          for (;;)
          {
            // add returns false for a node already handled, so an ancestor shared by several nodes
            // is marked only once. For siblings A and B under G, A marks A and G, and B marks only
            // B before moving on.
            if (done.add(node)) {
              graph.portOf(node).setState((byte) 0);
              node = hierarchy.getParent(node);
              if (cond) {
                break;
              }
              continue;
            }
            nodes.next();
            break;
          }
          if (cond) {
            break;
          }
        }
      }
    }

    if (edges != null && edges.valid()) {
      do {
        if (!edges.valid()) {
          break;
        }
        graph
            .nodeOf(edges
                         .current())
            .setState((byte) 0);
        edges.next();
        if (cond) {
          return;
        }
      } while (!cond);
    }

    // Repaints once after all states are set, not once per element.
    view.repaint();
  }
}

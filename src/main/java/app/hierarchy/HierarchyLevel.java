/*
 * One level of a hierarchy: a root graph, the vertex that stands for it, and the manager used to
 * move from one level to the level above. pathTo lists the nodes from a target up to this level,
 * and removeSubtree removes a node's inner content and the edges that end at it.
 */
package app.hierarchy;

import app.reflect.EdgeCursor;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.NodeCollection;
import app.reflect.Vertex;

/**
 * Represents one level of the hierarchical structure of a graph.
 *
 */
class HierarchyLevel
{
  private final HierarchyManager manager;
  
  Graph rootGraph;  
  Vertex node;
  
  HierarchyLevel(HierarchyManager manager,Graph rootGraph, Vertex node)
  {
    this.manager = manager;
    this.rootGraph = rootGraph;
    this.node = node;
  }

  /**
   * Gets the graph that contains the node of this level.
   */
  Graph getOwnerGraph()
  {
    return node != null ? node.getGraph() : null;
  }

  /**
   * Gets the level of the graph that contains the node of this level.
   */
  HierarchyLevel getParentLevel()
  {
    Graph parentGraph = getOwnerGraph();
    // The parent level is found by asking the manager for the level of the graph that holds this
    // level's node; a level with no node has no parent.
    return parentGraph != null ? HierarchyManager.getLevel(manager, parentGraph) : null;
  }

  /**
   * Gets the root graph of this hierarchy level.
   */
  Graph getRootGraph()
  {
    return rootGraph;
  }

  /**
   * Gets the node of this hierarchy level.
   */
  Vertex getNode()
  {
    return node;
  }

  /**
   * Computes a path from this hierarchy level to the <code>target</code> node.
   *
   * @param target the target node.
   *
   * @return a path from this hierarchy level to the <code>target</code> node, or <code>null</code> if the
   *         walk up the hierarchy ends without a graph.
   */
  NodeCollection pathTo(Vertex target)
  {
    NodeCollection path = null;

    if(target.getGraph() == rootGraph)
    {
      path = new NodeCollection();
      path.add(target);

      return path;
    }
    
    Graph current = target.getGraph();
    path = new NodeCollection();
    path.add(target);
    
    // Walks up from the target's graph, adding each graph's owner node, until it reaches this
    // level's root graph or the manager's root graph. For example, a target in G2, owned by n2 in
    // G1, owned by n1 in rootGraph, gives target, n2, n1.
    while(current != null && current != rootGraph && current != manager.getRootGraph())
    {
      path.add(manager.getOwnerNode(current));

      current = manager.getParentGraph(current);
    }
    
    
    if(current == null)
    {
      path = null;
    }
    
    return path;
  }


  /**
   * Removes the subtree with the root <code>node</code>.
   */
  void removeSubtree(Vertex node)
  {
    // A group node is emptied and turned into a normal node first; the recursive call then takes
    // the else branch for the now normal node.
    if(manager.isGroupNode(node))
    {
      manager.getInnerGraph(node).dispose();
      
      manager.convertToNormalNode(node);
      
      removeSubtree(node);
      
    }
    else
    {
      // Starting at this level's node and moving to each ancestor level's node, removes every edge
      // at that node whose endpoint record has the removed node as its source or target; edges
      // without a record are kept.
      Vertex current = getNode();
      for(HierarchyLevel parent = getParentLevel();
          parent != null; current = parent.getNode(), parent = parent.getParentLevel())
      {
        Graph graph = current.getGraph();
        
        for(EdgeCursor iter = current.edges(); iter.valid(); iter.next())
        {
          Edge edge = iter.current();
          InterEdgeData ends = manager.dataOf(edge);
          
          if(ends != null && (ends.getSourceNode() == node || ends.getTargetNode() == node))
          {
            graph.removeEdge(edge);
          }
        }
      }
    }
  }
}

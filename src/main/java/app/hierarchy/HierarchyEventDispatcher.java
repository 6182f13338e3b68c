/*
 * Turns hierarchy events into Swing TreeModelEvents for the listeners of one HierarchyTreeModel.
 * Outside a batch, each event is fired at once. Between BATCH_BEGIN and the matching BATCH_END,
 * batchDepth is above zero and events are queued as PendingTreeEvent objects tagged 0 for removal,
 * 1 for insertion and 2 for change. When the outermost batch ends, a queue of more than one event
 * is merged into a single structure change, while a lone event is replayed as it is; the queue is
 * then cleared and the model refreshed. Child indices come from the model's indexOf,
 * indexOfInserted and indexOfRemoved helpers.
 */
package app.hierarchy;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import app.reflect.NodeCursor;
import app.reflect.Graph;
import app.reflect.NodeCollection;
import app.reflect.Vertex;

class HierarchyEventDispatcher implements HierarchyListener 
{

  /**
   * Events held back while batchDepth is above zero; emptied only when the outermost batch ends.
   */
  private List pendingEvents;
  
  /**
   * Nesting depth of open batches; each BATCH_BEGIN adds one and each BATCH_END takes one away.
   */
  private int batchDepth;
    
  private final HierarchyTreeModel treeModel;

  HierarchyEventDispatcher(HierarchyTreeModel treeModel)
  {
    this.treeModel = treeModel;
    pendingEvents = new ArrayList();
  }


  public void onChange(HierarchyEvent e)
  {
    switch (e.getType())
    {
      case HierarchyEvent.CHILD_ADDED:
        Vertex v = (Vertex) e.getValue();
        
        Object[] treePath = treeModel.hierarchy.getPath(v);
        // The event names one child, as matching one-element arrays: its index from
        // indexOfInserted and the vertex itself.
        int[] childIndex = new int[] { HierarchyTreeModel.indexOfInserted(treeModel, v) };
        Object[] children = new Object[] { v };
        
        TreeModelEvent event = new TreeModelEvent(this, treePath, childIndex, children); 
        
        if (batchDepth == 0)
        {
          fireNodesInserted(event);
        }
        else
        {
          pendingEvents.add(new PendingTreeEvent(event, (byte) 1));
        }
      
      
        break;
          
      case HierarchyEvent.SUBTREE_REMOVED:
        
        // A removed subtree is ignored unless the model reports changed nodes by reinserting them;
        // in that case it falls through and is handled exactly like CHILD_CHANGED.
        if( ! HierarchyTreeModel.reinsertsChangedNodes(treeModel))
        {
          return;
          
        }
        // fall through
        
      case HierarchyEvent.CHILD_CHANGED:
        
        Vertex changedNode = (Vertex) e.getValue();
        
        Object[] changedPath = treeModel.hierarchy.getPath(changedNode);
        int[] changedIndex = new int[1];
        Object[] changedChildren = new Object[1];
        
        // Without reinsertion, a plain nodes-changed event at the node's current index is enough.
        if( ! HierarchyTreeModel.reinsertsChangedNodes(treeModel))
        {
          changedIndex[0] = HierarchyTreeModel.indexOf(treeModel, changedNode);
          changedChildren[0] = changedNode;
          
          TreeModelEvent nodesChanged = new TreeModelEvent(this, changedPath, changedIndex, changedChildren);
          
          if (batchDepth == 0)
          {
            fireNodesChanged(nodesChanged);
          }
          else
          {
            pendingEvents.add(new PendingTreeEvent(nodesChanged, (byte) 2));
          }
          
          break;
        }
        
        // the node is reported as removed and inserted again
        TreeModelEvent nodesRemoved;

        // With reinsertion, the node is first invalidated in the model, then reported as removed
        // at the index from indexOfRemoved and as inserted at the index from indexOfInserted.
        treeModel.invalidate(changedNode);
        
        changedIndex[0] = HierarchyTreeModel.indexOfRemoved(treeModel, changedNode);
        changedChildren[0] = changedNode;
        
        nodesRemoved = new TreeModelEvent(this, changedPath, changedIndex, changedChildren);
        
        if (batchDepth == 0)
        {
          fireNodesRemoved(nodesRemoved);
        }
        else
        {
          pendingEvents.add(new PendingTreeEvent(nodesRemoved, (byte) 0));
        }
        
        TreeModelEvent nodesInserted;
        
        // Fresh arrays are needed because a TreeModelEvent keeps the arrays it was given, and the
        // removal event may still sit in the queue; refilling the old arrays would change that
        // queued event too.
        changedIndex = new int[1];
        changedChildren = new Object[1];
        
        changedIndex[0] = HierarchyTreeModel.indexOfInserted(treeModel, changedNode);
        changedChildren[0] = changedNode;
        
        nodesInserted = new TreeModelEvent(this, changedPath, changedIndex, changedChildren);
        
        if (batchDepth == 0)
        {
          fireNodesInserted(nodesInserted);

          // The model is refreshed here only when firing immediately; inside a batch the refresh
          // happens once, at BATCH_END.
          treeModel.refresh();
        }
        else
        {   
          pendingEvents.add(new PendingTreeEvent(nodesInserted, (byte) 1));
        }
        
        break;
        
      case HierarchyEvent.CHILD_INSERTED: 
        Vertex removedNode = (Vertex) e.getValue();
        
        Object[] removedPath = treeModel.hierarchy.getPath(removedNode);
        int[] removedIndex = new int[] { HierarchyTreeModel.indexOfRemoved(treeModel, removedNode) };
        Object[] removedChildren = new Object[] { removedNode };
        
        // A CHILD_INSERTED event reaches listeners as a removal: the index comes from
        // indexOfRemoved, and the node's cache entry is dropped before the event is built.
        treeModel.nodeCache.remove(removedNode);
        
        TreeModelEvent removedEvent = new TreeModelEvent(this, removedPath, removedIndex, removedChildren);
 
        if (batchDepth == 0)
        {
          fireNodesRemoved(removedEvent);
        }
        else
        {
          pendingEvents.add(new PendingTreeEvent(removedEvent, (byte) 0));
        }
        break;
        
      case HierarchyEvent.BATCH_BEGIN:
        batchDepth++;
        break;
        
      case HierarchyEvent.BATCH_END:
        batchDepth--;

        if(batchDepth == 0)
        {
 
          // Zero or one queued event is replayed unchanged in the else branch; two or more are
          // merged into one treeStructureChanged event.
          if (pendingEvents.size()>1)
          {
            // too many pending events: report a single structure change of the root
            if( pendingEvents.size() > 500)
            {
              fireStructureChanged(new TreeModelEvent(this,new Object[]{treeModel.getRoot()}));
            }
            else
            {
              // Finds a graph that holds every queued change. Each event's last path component
              // that is a Vertex contributes its graph, and common is narrowed through
              // getCommonAncestor. For example, changes in graphs A and B whose common ancestor is
              // G give one structure change on the path of G. A component that is not a Vertex
              // widens common to the root graph and ends the scan.
              Graph common = null;
           
              for (int i = 0, n = pendingEvents.size(); i < n; i++)
              {
                Object lastPathComponent = ((PendingTreeEvent) pendingEvents.get(i)).event.getTreePath().getLastPathComponent();
                if(lastPathComponent instanceof Vertex)
                {
                  Graph nodeParent = ((Vertex)lastPathComponent).getGraph();
            
                  if(common == null)
                  {
                    common = nodeParent;
                  }
                  else if(nodeParent != null)
                  {
                    common = treeModel.hierarchy.getCommonAncestor(common, nodeParent);
                  }
                }
                else
                {
                  common = treeModel.hierarchy.getRootGraph();
                  
                  break;
                }
              }
              
              // If no graph was found, the whole tree is reported as changed, starting from the
              // model root.
              if(common != null)
              {
                Object[] ancestorList = treeModel.hierarchy.getPath(common);
                
                TreePath ancestorPath = new TreePath(ancestorList);
                
                fireStructureChanged(new TreeModelEvent(this,ancestorPath));
              }
              else
              {
                fireStructureChanged(new TreeModelEvent(this,new Object[]{treeModel.getRoot()}));
              }
            }
           
          }
          else
          {
          
            // Each queued event is fired according to its own tag, on the model's listener
            // collection.
            for(int i = 0, n = pendingEvents.size(); i < n; i++)
            {
              PendingTreeEvent customEvent = (PendingTreeEvent) pendingEvents.get(i);
          
              customEvent.fire(treeModel.treeModelListeners);      
            }
          }
          
          // Cleared and refreshed in both branches, so the next batch starts empty.
          pendingEvents.clear();
          
          treeModel.refresh();
        }
        
        break;
      
      case HierarchyEvent.CHILD_REMOVED:
      case HierarchyEvent.ROOT_CHANGED:
        NodeCollection subtreeNodes = (NodeCollection) e.getValue();
        // Removals are reported under the path built from the event's subject.
        Object[] modificationRoot = treeModel.hierarchy.buildPath(e.getSubject(),true);
        
        NodeCursor subtree = subtreeNodes.cursor();
        boolean done = false;
        
        // First pass: each node of the collection is invalidated and reported as removed, one
        // event per node. When the cursor runs out, the path switches to that of the collection's
        // first node, and a new cursor is taken for the second pass.
        while(!done)
        {
          if(subtree.valid())
          {
            Vertex node = subtree.current();
            
            treeModel.invalidate(node);
            
            int[] movedIndex = new int[] { HierarchyTreeModel.indexOfRemoved(treeModel, node) };
            Object[] movedChildren = new Object[] { node };
            
            
            TreeModelEvent movedOutEvent = new TreeModelEvent(this,modificationRoot,movedIndex,movedChildren);
           
            if (batchDepth == 0)
            {
              fireNodesRemoved(movedOutEvent);
            }
            else
            {
              pendingEvents.add(new PendingTreeEvent(movedOutEvent, (byte) 0));
            }
            
            subtree.next();
          }
          else
          {
            done = true;
         
            modificationRoot = treeModel.hierarchy.getPath(subtreeNodes.firstNode());  
            subtree = subtreeNodes.cursor();
          }
        }
        
        
        done = false;
        
        // Second pass: the same nodes are reported as inserted under the new path; for a group
        // node, every node of its inner graph is also reported, depth first, through
        // collectDescendants.
        while (! done)
        {
          if(subtree.valid())
          {
            Vertex node = subtree.current();
        
            
            int[] movedIndex = new int[] { HierarchyTreeModel.indexOfInserted(treeModel, node) };
            Object[] insertedChildren = new Object[] { node };
            
            
            TreeModelEvent movedInEvent = new TreeModelEvent(this,modificationRoot,movedIndex,insertedChildren);
            
            if (batchDepth == 0)
            {
              fireNodesInserted(movedInEvent);
              
              treeModel.refresh();
            }
            else
            {
              pendingEvents.add(new PendingTreeEvent(movedInEvent, (byte) 1));
            
            }
            
            if(treeModel.hierarchy.isGroupNode(node))
            {
              collectDescendants(node);
            }
            
            subtree.next();
          }
          else
          {
            done = true;
          }
        }
        break;
    }
    
  }

  /**
   * Reports every node of the group's inner graph as inserted under the inner graph's path. It
   * uses indexOf rather than indexOfInserted and recurses into nested groups, so the whole subtree
   * appears to listeners.
   */
  private void collectDescendants(Vertex node)
  {
    Graph nodeGraph = treeModel.hierarchy.getInnerGraph(node);
    Object[] treePath = treeModel.hierarchy.getPath(nodeGraph);
    int[] childIndex = new int[1];
    Object[] children = new Object[1];
     
    for(NodeCursor i = nodeGraph.nodeCursor();i.valid();i.next())
    {
      Vertex child = i.current();
      
      childIndex[0]  = HierarchyTreeModel.indexOf(treeModel, child);
      children[0] = child;
      
      TreeModelEvent insertedEvent = new TreeModelEvent(this,treePath,childIndex,children);
      
      if (batchDepth == 0)
      {
        fireNodesInserted(insertedEvent);
      }
      else
      {
        pendingEvents.add(new PendingTreeEvent(insertedEvent, (byte) 1));
      }
      
      if(treeModel.hierarchy.isGroupNode(child))
      {
        collectDescendants(child);
      }
    }
  }

  /**
   * Listeners are copied into an array before the loop, so a listener that adds or removes
   * listeners during its callback does not disturb the iteration; a null or empty listener
   * collection means nothing is fired.
   */
  private void fireNodesInserted(TreeModelEvent event) {
    if (treeModel.treeModelListeners != null && !treeModel.treeModelListeners.isEmpty()) {
      TreeModelListener[] listeners = new TreeModelListener[treeModel.treeModelListeners.size()];
      treeModel.treeModelListeners.toArray(listeners);
      
      for (int i = 0; i < listeners.length; ++i) {
        listeners[i].treeNodesInserted(event);
      }
    }

  }
  
  private void fireNodesChanged(TreeModelEvent event) {
    if (treeModel.treeModelListeners == null || treeModel.treeModelListeners.isEmpty()) {
      return;
    }
    
    TreeModelListener[] listeners = new TreeModelListener[
      treeModel.treeModelListeners.size()];
    treeModel.treeModelListeners.toArray(listeners);
    
    for (int i = 0; i < listeners.length; ++i) {
      listeners[i].treeNodesChanged(event);
    }
  }
  
  /**
   * Same snapshot-then-fire pattern as fireNodesInserted, used for every merged batch and for the
   * oversized-queue case.
   */
  private void fireStructureChanged(TreeModelEvent event) {
    if (treeModel.treeModelListeners == null || treeModel.treeModelListeners.isEmpty()) {
      return;
    }
    
    TreeModelListener[] listeners = new TreeModelListener[
      treeModel.treeModelListeners.size()];
    treeModel.treeModelListeners.toArray(listeners);
    
    for (int i = 0; i < listeners.length; ++i) {
      listeners[i].treeStructureChanged(event);
    }
  }
  
  private void fireNodesRemoved(TreeModelEvent event) {
    if (treeModel.treeModelListeners == null || treeModel.treeModelListeners.isEmpty()) {
      return;
    }
    
    TreeModelListener[] listeners = new TreeModelListener[
      treeModel.treeModelListeners.size()];
    treeModel.treeModelListeners.toArray(listeners);
    
    for (int i = 0; i < listeners.length; ++i) {
      listeners[i].treeNodesRemoved(event);
    }
  }

}

/*
 * Base for lazy iterators over a hierarchy, starting at the first edge of a given vertex.
 * Subclasses implement fetchNext, which must set found, and set next whenever found is true,
 * moving through current and last with their firstFrom and nextFrom steps. hasNext fetches at most
 * once per element, and next hands out that element and marks the next fetch as needed. Any change
 * to the manager's modification count after construction makes both calls throw
 * ConcurrentModificationException, and remove is never supported.
 */
package app.hierarchy;

import app.reflect.Edge;
import app.reflect.Vertex;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class NodeIterator implements Iterator
{
  final Edge root;
  Edge current;
  Edge last;
  Vertex next;
  boolean found;
  private final int expectedModCount;
  private boolean needsFetch;
  private final HierarchyManager manager;
  
  NodeIterator(HierarchyManager manager,Vertex root) 
  {
    this.manager = manager;
    this.root = root.firstOutEdge();
    current = this.root;
    
    expectedModCount = HierarchyManager.getModificationCount(manager);
    needsFetch = true;
    found = false;
  }
  
  public boolean hasNext() 
  {
    checkComodification();
    return ensureFetched();
  }
  
  public Object next() 
  {
    checkComodification();
    if (ensureFetched()) 
    {
      needsFetch = true;
      return next;
    }

    throw new NoSuchElementException();
  }
  
  public void remove()
  {
    throw new UnsupportedOperationException();
  }
  
  private boolean ensureFetched()
  {
    if (needsFetch)
    {
      fetchNext();
      needsFetch = false;
    }

    return found;
  }
  
  private void checkComodification()
  {
    if (HierarchyManager.getModificationCount(manager) != expectedModCount)
    {
      throw new ConcurrentModificationException();
    }
  }
  
  abstract void fetchNext();

  abstract Edge firstFrom(Vertex groupNode);

  abstract Edge nextFrom(Edge currentChild);
  
}

/*
 * Iterates the elements of another iterator that a filter accepts.
 */
package app.data;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * hasNext looks ahead, pulling source elements until the filter accepts one, caching it and
 * setting ready. next hands that element out and clears ready, so repeated hasNext calls consume
 * nothing extra.
 */
public class FilterIterator implements Iterator {
  private final Iterator source;
  private final Filter filter;
  private Object next;
  private boolean ready;

  public FilterIterator(Iterator source, Filter filter) {
    this.source = source;
    this.filter = filter;
  }

  public boolean hasNext() {
    while (!ready && source.hasNext()) {
      Object o = source.next();
      if (filter.accept(o)) {
        next = o;
        ready = true;
      }
    }
    return ready;
  }

  public Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    ready = false;
    return next;
  }
}

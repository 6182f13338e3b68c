/*
 * Iterates over an option group's items by wrapping the iterator of OptionGroup.getItems. Removal
 * is always refused.
 */
package app.options;

import java.util.Iterator;

class CollectionIterator implements Iterator {
  final Iterator iterator;
  private final OptionGroup optionGroup;

  /**
   * Creates an Iterator over the items of the supplied option group.
   *
   * @param optionGroup the option group whose items are iterated
   */
  CollectionIterator(OptionGroup optionGroup) {
    this.optionGroup = optionGroup;
    // The underlying iterator is taken once, at construction, from the group's item collection.
    this.iterator = OptionGroup.getItems(this.optionGroup).iterator();
  }

  /**
   * Removal is not supported.
   *
   * @throws UnsupportedOperationException always
   */
  public void remove() {
    // Removal is refused even if the wrapped iterator would allow it, so the group's items cannot
    // be removed through this iterator.
    throw new UnsupportedOperationException();
  }

  /**
   * Returns <tt>true</tt> if the iteration has more elements. (In other words, returns <tt>true</tt> if
   * <tt>next</tt> would return an element rather than throwing an exception.)
   *
   * @return <tt>true</tt> if the iterator has more elements.
   */
  public boolean hasNext() {
    return iterator.hasNext();
  }

  /**
   * Returns the next element in the iteration.
   *
   * @return the next element in the iteration.
   */
  public Object next() {
    return iterator.next();
  }
}

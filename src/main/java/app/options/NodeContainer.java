/*
 * Declares a view node that holds indexed child view nodes, offering access by index, a child
 * count and an iterator over the children.
 */
package app.options;

import java.util.Iterator;

public interface NodeContainer extends ViewData {
  /**
   * Returns the child at the supplied index.
   *
   * @param index the child index
   * @return the child at the supplied index
   */
  ViewData getChild(int index);

  /**
   * Returns the number of children associated with this container.
   *
   * @return the number of children in this container
   */
  int getChildCount();

  /**
   * Returns an iterator over all children of this container.
   *
   * @return this node's children
   */
  Iterator childIterator();
}

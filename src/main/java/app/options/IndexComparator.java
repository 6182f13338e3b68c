/*
 * Orders objects by their position in an OrderedGroup's element list, so a sort reproduces the
 * group's own order.
 */
package app.options;

import app.data.Comparisons;

import java.util.Comparator;

class IndexComparator implements Comparator {
  private final OrderedGroup owner;

  /**
   * Creates a comparator that compares elements by their index in the owner's elements.
   *
   * @param owner the owning group
   */
  IndexComparator(OrderedGroup owner) {
    this.owner = owner;
  }

  /**
   * Compares the indices of the supplied objects in the owner's elements. Objects that are not contained
   * have the index -1.
   *
   * @param o1 the first object to be compared.
   * @param o2 the second object to be compared.
   * @return a negative integer, zero, or a positive integer as the first argument is less than, equal to,
   * or greater than the second.
   * @see Comparator
   */
  public int compare(Object o1, Object o2) {
    // indexOf returns -1 for objects not in the list, so for elements [a, b], comparing b with a
    // compares 1 with 0, and an unknown object compares as -1; each call scans the list twice.
    return Comparisons.compare(OrderedGroup.getElements(owner).indexOf(o1), OrderedGroup.getElements(owner).indexOf(o2));
  }
}

/*
 * Compares Integer positions in the owner's node array by the rank stored in each node's entry,
 * and leaves the ordering to Comparisons.compare. Both arguments must be Integers that are valid
 * indices into that array.
 */
package layout;

import app.data.Comparisons;

import java.util.Comparator;

class IndexComparator implements Comparator {
  private final NodeTable owner;

  /**
   * Constructs a new IndexComparator.
   */
  IndexComparator(NodeTable owner) {
    this.owner = owner;
  }

  public int compare(Object o1, Object o2) {
    int i1 = ((Integer)o1).intValue();
        int i2 = ((Integer)o2).intValue();
        return Comparisons.compare(NodeTable.nodes(owner)[i1].entry.rank,
                                  NodeTable.nodes(owner)[i2].entry.rank);
  }
}

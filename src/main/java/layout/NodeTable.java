/*
 * A table of node rows, each with a rank; its comparator orders row indices by rank.
 */
package layout;

import java.util.Comparator;

public class NodeTable {
  private final Row[] rows;

  public NodeTable(int[] ranks) {
    rows = new Row[ranks.length];
    for (int i = 0; i < ranks.length; i++) {
      rows[i] = new Row(ranks[i]);
    }
  }

  /** Orders Integer row indices by the rows' ranks. */
  public Comparator comparator() {
    return new IndexComparator(this);
  }

  static Row[] nodes(NodeTable table) {
    return table.rows;
  }

  static final class Row {
    final Entry entry = new Entry();

    Row(int rank) {
      entry.rank = rank;
    }
  }

  static final class Entry {
    int rank;
  }
}

/*
 * Orders a node's children by a field: ascending for SortOrder.PRIMARY, descending otherwise
 * (the default).
 */
package layout.tree;

import app.reflect.Vertex;

import java.util.Comparator;
import java.util.List;

public class SortKey extends NodePlacement {
  private final SortOrder order;
  private SortField field = SortField.NODE_ID;

  /**
   * Defaults to SECONDARY, so children sort descending.
   */
  public SortKey() {
    this(SortOrder.SECONDARY);
  }

  public SortKey(SortOrder order) {
    this.order = order;
  }

  public void setField(SortField field) {
    this.field = field;
  }

  /**
   * Compares vertices by index(): ascending only for PRIMARY, reversed for every other order, so
   * indices 2, 0, 1 come out 0, 1, 2 or 2, 1, 0. Package-private so CompositeSorter can chain two
   * keys.
   */
  Comparator<Vertex> comparator() {
    Comparator<Vertex> c = Comparator.comparingInt(Vertex::index);
    return order == SortOrder.PRIMARY ? c : c.reversed();
  }

  public void sort(List<Vertex> children) {
    children.sort(comparator());
  }
}

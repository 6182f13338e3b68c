/*
 * Orders a node's children by a first sort key and breaks ties by a second (order COMBINED), or
 * by the first key alone.
 */
package layout.tree;

import app.reflect.Vertex;

import java.util.List;

public class CompositeSorter extends NodePlacement {
  private final SortOrder order;
  private final SortKey first;
  private final SortKey second;

  public CompositeSorter(SortOrder order, SortKey first, SortKey second) {
    this.order = order;
    this.first = first;
    this.second = second;
  }

  public void sort(List<Vertex> children) {
    children.sort(order == SortOrder.COMBINED ? first.comparator().thenComparing(second.comparator()) : first.comparator());
  }
}

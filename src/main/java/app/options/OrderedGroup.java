/*
 * A fixed order of elements; sort puts any list of them into that order.
 */
package app.options;

import java.util.ArrayList;
import java.util.List;

public class OrderedGroup {
  private final List elements;

  public OrderedGroup(List elements) {
    this.elements = new ArrayList(elements);
  }

  public void sort(List list) {
    list.sort(new IndexComparator(this));
  }

  static List getElements(OrderedGroup group) {
    return group.elements;
  }
}

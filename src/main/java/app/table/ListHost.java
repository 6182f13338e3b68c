/*
 * A two-entry choice list: the first entry stands for everything, the second for the host's
 * current selection. The list is filled through a ListInitializer when first asked for.
 */
package app.table;

import java.util.ArrayList;
import java.util.List;

public class ListHost {
  final List items = new ArrayList();
  private final Object selection;

  public ListHost(Object selection) {
    this.selection = selection;
  }

  public List getItems() {
    if (items.isEmpty()) {
      Initializer init = new ListInitializer(this, null);
      init.addItems();
    }
    return items;
  }

  static Object getSelection(ListHost host) {
    return host.selection;
  }
}

/*
 * The list entry that stands for the host's selection.
 */
package app.table;

class SelectionItem {
  private final ListHost host;
  private final Object selection;

  SelectionItem(ListHost host, Object selection) {
    this.host = host;
    this.selection = selection;
  }

  public String toString() {
    return "Selection: " + selection;
  }
}

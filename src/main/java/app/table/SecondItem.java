/*
 * The list entry that stands for the host's selection.
 */
package app.table;

class SecondItem {
  private final ListHost host;
  private final Object selection;

  SecondItem(ListHost host, Object selection) {
    this.host = host;
    this.selection = selection;
  }

  public String toString() {
    return "Selection: " + selection;
  }
}

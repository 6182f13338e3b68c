/*
 * The list entry that stands for everything.
 */
package app.table;

class AllItem {
  private final ListHost host;

  AllItem(ListHost host) {
    this.host = host;
  }

  public String toString() {
    return "All";
  }
}

/*
 * The list entry that stands for everything.
 */
package app.table;

class FirstItem {
  private final ListHost host;

  FirstItem(ListHost host) {
    this.host = host;
  }

  public String toString() {
    return "All";
  }
}

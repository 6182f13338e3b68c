/*
 * A cell of a NodeList: its element and the next cell.
 */
package app.reflect;

public final class ListNode {
  final Object data;
  ListNode next;
  ListNode previous;

  ListNode(Object data) {
    this.data = data;
  }

  public Object getData() {
    return data;
  }

  /** The next cell, or null at the end. */
  public ListNode next() {
    return next;
  }
}

/*
 * A cell of a NodeList: holds one element and links to its neighbours.
 */
package app.reflect;

public class ListNode {
  Object data;
  ListNode prev;
  ListNode next;

  ListNode(Object data) {
    this.data = data;
  }

  public Object getData() {
    return data;
  }

  public ListNode next() {
    return next;
  }
}

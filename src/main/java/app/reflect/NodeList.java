/*
 * A doubly linked list of elements in ListNode cells: elements can be inserted next to a cell,
 * found by cell, and taken from the front.
 */
package app.reflect;

public class NodeList {
  private ListNode head;
  private ListNode tail;
  private int size;

  public int size() {
    return size;
  }

  public boolean isEmpty() {
    return size == 0;
  }

  public void add(Object o) {
    insertAfter(o, tail);
  }

  public Object first() {
    return head == null ? null : head.data;
  }

  public Object last() {
    return tail == null ? null : tail.data;
  }

  public ListNode firstCell() {
    return head;
  }

  public ListNode lastCell() {
    return tail;
  }

  /** The first cell holding the element, or null. */
  public ListNode findCell(Object o) {
    for (ListNode c = head; c != null; c = c.next) {
      if (c.data == o) {
        return c;
      }
    }
    return null;
  }

  public Object elementAt(int i) {
    ListNode c = head;
    for (; i > 0; i--) {
      c = c.next;
    }
    return c.data;
  }

  /** Inserts after the cell; a null cell puts the element at the front. */
  public ListNode insertAfter(Object o, ListNode cell) {
    ListNode n = new ListNode(o);
    n.prev = cell;
    n.next = cell == null ? head : cell.next;
    link(n);
    return n;
  }

  /** Inserts before the cell; a null cell puts the element at the end. */
  public ListNode insertBefore(Object o, ListNode cell) {
    ListNode n = new ListNode(o);
    n.next = cell;
    n.prev = cell == null ? tail : cell.prev;
    link(n);
    return n;
  }

  private void link(ListNode n) {
    if (n.prev == null) {
      head = n;
    } else {
      n.prev.next = n;
    }
    if (n.next == null) {
      tail = n;
    } else {
      n.next.prev = n;
    }
    size++;
  }

  public boolean remove(Object o) {
    ListNode c = findCell(o);
    if (c == null) {
      return false;
    }
    if (c.prev == null) {
      head = c.next;
    } else {
      c.prev.next = c.next;
    }
    if (c.next == null) {
      tail = c.prev;
    } else {
      c.next.prev = c.prev;
    }
    size--;
    return true;
  }

  public Object pop() {
    Object o = first();
    remove(o);
    return o;
  }
}

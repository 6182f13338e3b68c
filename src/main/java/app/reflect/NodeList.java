/*
 * A doubly linked list of elements in ListNode cells: elements can be inserted next to a cell,
 * found by cell, removed by cell in O(1), taken from the front and walked with a cursor.
 */
package app.reflect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NodeList implements Iterable<Object> {
  private ListNode head;
  private ListNode tail;
  private int size;

  public int size() {
    return size;
  }

  public boolean isEmpty() {
    return size == 0;
  }

  public ListNode add(Object o) {
    return insertAfter(o, tail);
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
    remove(c);
    return true;
  }

  public void remove(ListNode c) {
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
  }

  public Object pop() {
    Object o = first();
    remove(o);
    return o;
  }

  public ItemCursor cursor() {
    List<Object> elements = new ArrayList<>(size);
    for (Object o : this) {
      elements.add(o);
    }
    return new Sequence(elements) {
      public Object current() {
        return items[position];
      }
    };
  }

  public Iterator<Object> iterator() {
    return new Iterator<Object>() {
      private ListNode cell = head;

      public boolean hasNext() {
        return cell != null;
      }

      public Object next() {
        Object element = cell.data;
        cell = cell.next;
        return element;
      }
    };
  }
}

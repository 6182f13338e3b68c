/*
 * A doubly linked list of objects whose cells (ListNode) can be kept and removed in O(1).
 */
package app.reflect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NodeList implements Iterable<Object> {
  private ListNode first;
  private ListNode last;
  private int size;

  public ListNode add(Object element) {
    ListNode cell = new ListNode(element);
    cell.previous = last;
    if (last == null) {
      first = cell;
    } else {
      last.next = cell;
    }
    last = cell;
    size++;
    return cell;
  }

  public void remove(ListNode cell) {
    if (cell.previous == null) {
      first = cell.next;
    } else {
      cell.previous.next = cell.next;
    }
    if (cell.next == null) {
      last = cell.previous;
    } else {
      cell.next.previous = cell.previous;
    }
    size--;
  }

  /** Removes the first element and returns it. */
  public Object pop() {
    Object element = first.data;
    remove(first);
    return element;
  }

  public ListNode firstCell() {
    return first;
  }

  public Object first() {
    return first == null ? null : first.data;
  }

  public Object last() {
    return last == null ? null : last.data;
  }

  public int size() {
    return size;
  }

  public boolean isEmpty() {
    return size == 0;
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
      private ListNode cell = first;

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

/*
 * Lists a diagram's elements of the kinds the flags ask for: edge views (flag 2) with their bends
 * (4) and labels (8), then node views (1) with their labels (16). edgesOut gives them in painting
 * order, bottom first; edgesIn in hit-test order, topmost first.
 */
package app.table;

import app.reflect.EdgeCursor;
import app.reflect.ListNode;
import app.reflect.NodeCursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class DefaultIteratorSource implements EdgeIteratorSource {
  /** The kinds this source ever lists. */
  private final int kinds;

  DefaultIteratorSource() {
    this(ALL);
  }

  DefaultIteratorSource(int kinds) {
    this.kinds = kinds;
  }

  public Iterator edgesOut(Diagram graph, int flags) {
    return elements(graph, flags & kinds).iterator();
  }

  public Iterator edgesIn(Diagram graph, int flags) {
    List list = elements(graph, flags & kinds);
    Collections.reverse(list);
    return list.iterator();
  }

  private static List elements(Diagram graph, int flags) {
    List list = new ArrayList();
    for (EdgeCursor ec = graph.edgeCursor(); ec.valid(); ec.next()) {
      NodeView view = graph.nodeOf(ec.current());
      if ((flags & FLAG_2) != 0) {
        list.add(view);
      }
      if ((flags & FLAG_4) != 0) {
        for (ListNode c = view.points.firstCell(); c != null; c = c.next()) {
          list.add(c.getData());
        }
      }
      if ((flags & FLAG_8) != 0) {
        for (int i = 0; i < view.labelCount(); i++) {
          list.add(view.getLabel(i));
        }
      }
    }
    for (NodeCursor nc = graph.nodeCursor(); nc.valid(); nc.next()) {
      Port port = graph.portOf(nc.current());
      if ((flags & FLAG_1) != 0) {
        list.add(port);
      }
      if ((flags & FLAG_16) != 0) {
        for (int i = 0; i < port.size(); i++) {
          list.add(port.get(i));
        }
      }
    }
    return list;
  }
}

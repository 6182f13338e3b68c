/*
 * A tree model event held back during a batch, tagged with the call it is replayed as: 0 for
 * treeNodesRemoved, 1 for treeNodesInserted, 2 for treeNodesChanged.
 */
package app.hierarchy;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

class PendingTreeEvent {
  final TreeModelEvent event;
  private final byte kind;

  PendingTreeEvent(TreeModelEvent event, byte kind) {
    this.event = event;
    this.kind = kind;
  }

  void fire(Collection listeners) {
    for (Object o : new ArrayList<Object>(listeners)) {
      TreeModelListener l = (TreeModelListener) o;
      if (kind == 0) {
        l.treeNodesRemoved(event);
      } else if (kind == 1) {
        l.treeNodesInserted(event);
      } else {
        l.treeNodesChanged(event);
      }
    }
  }
}

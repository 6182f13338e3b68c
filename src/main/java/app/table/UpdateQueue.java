/*
 * Records node view states so they can be rolled back: mark records the view and marks it
 * (rolled back, it is unmarked: a ClearingUpdate); save records it with its mark (a
 * RestoringUpdate). rollback applies the records, latest first.
 */
package app.table;

import java.util.ArrayDeque;
import java.util.Deque;

public class UpdateQueue {
  private final Deque<ViewUpdate> updates = new ArrayDeque<>();

  public void mark(Port view) {
    updates.push(new ClearingUpdate(this, view));
    view.setMarked(true);
  }

  public void save(Port view) {
    updates.push(new RestoringUpdate(this, view));
  }

  public void rollback() {
    while (!updates.isEmpty()) {
      updates.pop().apply();
    }
  }
}

/*
 * Sets label texts so that each change can be undone, last change first.
 */
package app.table;

import java.util.ArrayDeque;
import java.util.Deque;

public class EditRecorder {
  private final Deque<Object[]> done = new ArrayDeque<>();

  public void record(BaseLabel item, String text) {
    done.push(new Object[] {item, item.getText()});
    item.setText(text);
  }

  public boolean canUndo() {
    return !done.isEmpty();
  }

  public void undo() {
    Object[] change = done.pop();
    ((BaseLabel) change[0]).setText((String) change[1]);
  }
}

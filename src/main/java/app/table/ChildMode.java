/*
 * An edit mode started from a parent mode, which is inactive meanwhile: when the child finishes,
 * the parent is reactivated on the event thread (a ParentReactivator), unless that is blocked or
 * another finish replaced the pending task.
 */
package app.table;

import javax.swing.SwingUtilities;

public class ChildMode extends InputMode {
  private final InputMode parent;
  private final ModeReactivator reactivator = new ModeReactivator(this);
  private Runnable pendingTask;
  private boolean reactivationBlocked;

  public ChildMode(InputMode parent) {
    this.parent = parent;
  }

  /** Takes the view over from the parent. */
  public void start(GraphModel view) {
    parent.deactivate();
    activate(view);
  }

  public void finishMode() {
    super.finishMode();
    pendingTask = new ParentReactivator(reactivator);
    SwingUtilities.invokeLater(pendingTask);
  }

  public void setReactivationBlocked(boolean blocked) {
    reactivationBlocked = blocked;
  }

  void reactivateParent() {
    parent.activate(view);
  }

  static Runnable getPendingTask(ChildMode m) {
    return m.pendingTask;
  }

  static boolean isReactivationBlocked(ChildMode m) {
    return m.reactivationBlocked;
  }

  static void setPendingTask(ChildMode m, Runnable task) {
    m.pendingTask = task;
  }
}

/*
 * The body of an asynchronous task run: the same steps as a synchronous run (an update batch, the
 * saved state for enabled tasks, performRun) on its own thread. When the run was started on the
 * event dispatch thread, the views are refreshed there afterwards.
 */
package app.layout;

import app.table.Diagram;

import javax.swing.SwingUtilities;

class TaskRunner implements Runnable {
  private final AbstractTask task;
  private final boolean enabled;
  private final boolean onEventThread;

  TaskRunner(AbstractTask task, boolean enabled, boolean onEventThread) {
    this.task = task;
    this.enabled = enabled;
    this.onEventThread = onEventThread;
  }

  public void run() {
    final Diagram graph = task.getGraph();
    graph.beginUpdate();
    try {
      if (enabled) {
        graph.saveState();
      }
      task.performRun();
    } finally {
      graph.endUpdate();
      if (onEventThread) {
        SwingUtilities.invokeLater(graph::updateViews);
      }
    }
  }
}

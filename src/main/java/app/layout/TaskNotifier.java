/*
 * The listener list of a task: sends each lifecycle step to the listeners as a StatusEvent and
 * remembers whether the last error was consumed by one of them.
 */
package app.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a task's listeners in the order they were added and sends each lifecycle step to them as a
 * StatusEvent naming the task. fireError also records whether any listener consumed the error, and
 * isErrorConsumed reports that until the next fireError.
 */
class TaskNotifier {
  private final AbstractTask task;
  private final List<TaskListener> listeners = new ArrayList<>();
  private boolean errorConsumed;

  TaskNotifier(AbstractTask task) {
    this.task = task;
  }

  void addListener(TaskListener listener) {
    listeners.add(listener);
  }

  void removeListener(TaskListener listener) {
    listeners.remove(listener);
  }

  TaskListener[] getListeners() {
    // Returns a copy, so a listener may add or remove listeners while an event is being fired
    // without disturbing the loop.
    return listeners.toArray(new TaskListener[0]);
  }

  void fireStarting() {
    for (TaskListener l : getListeners()) {
      l.starting(new StatusEvent(task, StatusEvent.SEVERITY_INFO));
    }
  }

  void fireRunning() {
    for (TaskListener l : getListeners()) {
      l.running(new StatusEvent(task, StatusEvent.SEVERITY_INFO));
    }
  }

  void fireRunDone() {
    for (TaskListener l : getListeners()) {
      l.runDone(new StatusEvent(task, StatusEvent.SEVERITY_INFO));
    }
  }

  void fireFinished() {
    for (TaskListener l : getListeners()) {
      l.finished(new StatusEvent(task, StatusEvent.SEVERITY_INFO));
    }
  }

  void fireError(Throwable error) {
    // Reset for each error, so a consumption from an earlier error does not carry over.
    errorConsumed = false;
    StatusEvent event = new StatusEvent(task, error);
    for (TaskListener l : getListeners()) {
      // Because |= does not short-circuit, every listener is still called after one consumes the
      // error. All of them share this one event.
      errorConsumed |= l.error(event);
    }
  }

  boolean isErrorConsumed() {
    return errorConsumed;
  }
}

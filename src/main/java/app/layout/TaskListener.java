/*
 * Hears the lifecycle of a task run: starting, running, run done, finished, and errors. An error
 * listener may consume the error so that the task does not rethrow it.
 */
package app.layout;

public interface TaskListener {

  void starting(StatusEvent event);

  void running(StatusEvent event);

  void runDone(StatusEvent event);

  void finished(StatusEvent event);

  /** Returns true to consume the error: the task then does not rethrow it. */
  boolean error(StatusEvent event);
}

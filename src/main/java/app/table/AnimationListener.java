/*
 * Hears when a morph starts and ends and when an animation's snapshot appears and goes.
 */
package app.table;

public interface AnimationListener {
  void morphStarted(Port port);

  void morphFinished(Port port);

  void snapshotAdded(Snapshot snapshot);

  void snapshotRemoved(Snapshot snapshot);
}

/*
 * Ties the reactivation tasks of a child mode to that mode.
 */
package app.table;

class ModeReactivator {
  private final ChildMode mode;

  ModeReactivator(ChildMode mode) {
    this.mode = mode;
  }

  static ChildMode getMode(ModeReactivator r) {
    return r.mode;
  }
}

/*
 * A recorded state of a node view; apply gives the view that state back.
 */
package app.table;

abstract class ViewUpdate {
  /** A copy of the view as it was when the update was made. */
  final Port saved;

  ViewUpdate(UpdateQueue queue, Port view) {
    this.saved = view.copy();
  }

  public abstract void apply();
}

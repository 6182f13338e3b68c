/*
 * An undoable change.
 */
package app.table;

public abstract class Command {
  public abstract void undo();

  public abstract void redo();
}

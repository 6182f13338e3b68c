/*
 * How a drag moves what it holds.
 */
package app.table;

public enum DragMode {
  MOVE, RESIZE
}

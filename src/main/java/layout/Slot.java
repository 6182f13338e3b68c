/*
 * The bends of one edge of a layout graph, written in order from source to target.
 */
package layout;

public interface Slot {
  /** Removes all bends; the ports stay. */
  void clear();

  /** Adds a bend after the last one. */
  void addPoint(double x, double y);
}

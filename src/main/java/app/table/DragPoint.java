/*
 * A point a drag moves to.
 */
package app.table;

public class DragPoint {
  public final double x;
  public final double y;

  public DragPoint(double x, double y) {
    this.x = x;
    this.y = y;
  }
}

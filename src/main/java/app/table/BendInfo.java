/*
 * Keeps a drag on its main axis: the offset cancels the movement along the axis the drag moved
 * less on.
 */
package app.table;

class BendInfo {
  Offset computeOffset(double dx, double dy) {
    return Math.abs(dx) >= Math.abs(dy) ? new Offset(0, -dy) : new Offset(-dx, 0);
  }
}

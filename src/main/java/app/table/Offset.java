/*
 * A shift by (dx, dy).
 */
package app.table;

class Offset {
  final double dx;
  final double dy;

  Offset(double dx, double dy) {
    this.dx = dx;
    this.dy = dy;
  }
}

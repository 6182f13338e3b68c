/*
 * Receives pointer moves in diagram coordinates.
 */
package app.table;

class PointerListener {
  public void mouseMoved(double x, double y) {
  }
}

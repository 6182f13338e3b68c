/*
 * Keeps a dragged point on one axis (a fixed x or a fixed y), as for a segment of an orthogonal
 * edge, and shows an anchor marker at the dragged point.
 */
package app.table;

public class BendHost {
  /** Makes the mode's drags keep x (horizontal) or y fixed at the given coordinate. */
  public void attach(InputMode mode, boolean horizontal, double coordinate) {
    mode.setConstraint(new DirectionalBendHandler(this, 1, null, horizontal, coordinate, mode));
  }
}

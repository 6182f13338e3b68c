/*
 * A grid that nodes moved by an edit mode snap to while snapping is on.
 */
package app.table;

public class SnapGrid {
  private final double spacing;
  private boolean snapping = true;

  public SnapGrid(double spacing) {
    this.spacing = spacing;
  }

  /** Makes the mode's drags snap to this grid. */
  public void attach(InputMode mode) {
    mode.setConstraint(new PositionDragHandler(this, spacing));
  }

  public boolean isSnapping() {
    return snapping;
  }

  public void setSnapping(boolean snapping) {
    this.snapping = snapping;
  }

  double snapX(double x) {
    return Math.rint(x / spacing) * spacing;
  }

  double snapY(double y) {
    return Math.rint(y / spacing) * spacing;
  }
}

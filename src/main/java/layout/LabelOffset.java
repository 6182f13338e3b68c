/*
 * A free label's value: the offset of the label's upper-left corner from the owner's.
 */
package layout;

public class LabelOffset {
  double dx;
  double dy;

  public LabelOffset(double dx, double dy) {
    this.dx = dx;
    this.dy = dy;
  }

  public void setOffset(double dx, double dy) {
    this.dx = dx;
    this.dy = dy;
  }
}

/*
 * A port side constraint: one side (1, 2, 4 or 8; 0 for none) and whether it is reversed.
 */
package app.model;

public class SideConstraint {
  private final byte side;
  private final boolean reversed;

  protected SideConstraint(byte side, boolean reversed) {
    this.side = side;
    this.reversed = reversed;
  }

  public byte side() {
    return side;
  }

  public boolean isReversed() {
    return reversed;
  }

  public boolean isEmpty() {
    return side == 0;
  }
}

/*
 * The side constraint type of the layout package, made through create.
 */
package layout;

import app.model.SideConstraint;

public class SideValue extends SideConstraint {

  private SideValue(byte side, boolean reversed) {
    super(side, reversed);
  }

  public static SideValue create(byte side, boolean reversed) {
    return new SideValue(side, reversed);
  }
}

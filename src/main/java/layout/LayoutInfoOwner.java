/*
 * Holds an optional override map; its lookup gives the override of a key, or the key itself.
 */
package layout;

import app.reflect.ValueMap;

public class LayoutInfoOwner {
  private final ValueMap overrides;

  public LayoutInfoOwner(ValueMap overrides) {
    this.overrides = overrides;
  }

  public ValueMap lookup() {
    return new OverrideLookup(this);
  }

  static ValueMap overrideMap(LayoutInfoOwner owner) {
    return owner.overrides;
  }
}

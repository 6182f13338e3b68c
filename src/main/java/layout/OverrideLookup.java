/*
 * Reads the owner's override map on every call, so a map set later takes effect at once. When that
 * map is absent or holds null for a key, the key itself is returned.
 */
package layout;

import app.data.AbstractValueMap;

/**
 * Returns the override of a key, or the key itself when there is none.
 */
class OverrideLookup extends AbstractValueMap {

  /**
   * Constructs a new OverrideLookup.
   */
  OverrideLookup(LayoutInfoOwner owner) {
    this.owner = owner;
  }

  public Object get(Object masterKey) {
    return LayoutInfoOwner.overrideMap(owner) != null && LayoutInfoOwner.overrideMap(owner).get(masterKey) != null ? LayoutInfoOwner.overrideMap(owner).get(masterKey) : masterKey;
  }
  private final LayoutInfoOwner owner;
}

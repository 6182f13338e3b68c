/*
 * Translates port sides and port locations for a layout orientation (0: top to bottom, 1: right to
 * left, 2: bottom to top, 3: left to right), optionally mirrored. It hands out the maps that
 * translate stored values and the edge side adapter.
 */
package layout;

import app.data.SetWrappers;
import app.model.LocationValue;
import app.model.SideConstraint;
import app.reflect.ValueMap;

public class LocationResolver {
  private final byte orientation;
  private final boolean mirrored;

  public LocationResolver(byte orientation, boolean mirrored) {
    this.orientation = orientation;
    this.mirrored = mirrored;
  }

  /** The sides stored in the map (SideValue per key), translated. */
  public ValueMap sideMap(ValueMap sides) {
    return new PortSideLookup(this, sides);
  }

  /** The values stored in the map, with each LocationValue translated. */
  public ValueMap valueMap(ValueMap values) {
    return new ResolvedValueMap(this, values);
  }

  public EdgeSideAdapter edgeSides() {
    return new EdgeSideAdapter(this);
  }

  byte orientation() {
    return orientation;
  }

  /** Whether sides are mirrored under the given orientation. */
  boolean isSupported(byte mode) {
    return mirrored;
  }

  /** The location turned into the layout's orientation (a quarter turn per step), mirrored if asked. */
  Object resolveValue(LocationValue value) {
    double x = value.x;
    double y = value.y;
    for (int i = 0; i < orientation; i++) {
      double t = x;
      x = -y;
      y = t;
    }
    return new LocationValue(mirrored ? -x : x, y);
  }

  SideConstraint resolveSource(SideConstraint side) {
    return resolveSide(side);
  }

  SideConstraint resolveTarget(SideConstraint side) {
    return resolveSide(side);
  }

  private SideConstraint resolveSide(SideConstraint side) {
    if (side == null) {
      return null;
    }
    Object value = side instanceof SideValue ? side : SideValue.create(side.side(), side.isReversed());
    return (SideConstraint) sideMap(SetWrappers.wrap(value)).get(null);
  }
}

/*
 * Translates the side stored in a SideValue according to the orientation reported by the owning
 * LocationResolver. The value is read from fallbackMap, and null or empty values are returned as
 * they are. Otherwise a new SideValue is created with the mapped side and the same reversed flag.
 * Two tables are used: one for orientations the resolver supports and one for all others.
 */
package layout;

import app.data.AbstractValueMap;
import app.reflect.ValueMap;

/**
 * Maps the side of a stored SideValue according to the orientation of the resolver.
 */
class PortSideLookup extends AbstractValueMap {
  ValueMap fallbackMap;

  /**
   * Constructs a new PortSideLookup.
   */
  PortSideLookup(LocationResolver resolver, ValueMap fallbackMap) {
    this.resolver = resolver;
    this.fallbackMap = fallbackMap;
  }

  public Object get(Object key) {
    SideValue sideValue = (SideValue)fallbackMap.get(key);
    if (sideValue == null || sideValue.isEmpty()) {
      return sideValue;
    }
    boolean reversed = sideValue.isReversed();
    byte mode = resolver.orientation();
    // In the supported table, mode 1 swaps sides 1 and 8 and sides 2 and 4, and mode 3 maps 1, 2,
    // 4 and 8 to 4, 8, 1 and 2. Mode 2 swaps 1 and 2, and mode 0 swaps 4 and 8, while unchanged
    // sides return the original object. A side outside these four values falls through every case
    // and ends unchanged.
    if (resolver.isSupported(mode)) {
      // supported orientation; the cases fall through on purpose
      switch (mode) {
        case 1:
          switch (sideValue.side()) {
            case 1:
              return SideValue.create((byte) 8, reversed);
            case 2:
              return SideValue.create((byte) 4, reversed);
            case 4:
              return SideValue.create((byte) 2, reversed);
            case 8:
              return SideValue.create((byte) 1, reversed);
          }
        case 3:
          switch (sideValue.side()) {
            case 1:
              return SideValue.create((byte) 4, reversed);
            case 2:
              return SideValue.create((byte) 8, reversed);
            case 4:
              return SideValue.create((byte) 1, reversed);
            case 8:
              return SideValue.create((byte) 2, reversed);
          }
        case 2:
          switch (sideValue.side()) {
            case 1:
              return SideValue.create((byte) 2, reversed);
            case 2:
              return SideValue.create((byte) 1, reversed);
            case 4:
              return sideValue;
            case 8:
              return sideValue;
          }
        case 0:
          switch (sideValue.side()) {
            case 1:
              return sideValue;
            case 2:
              return sideValue;
            case 4:
              return SideValue.create((byte) 8, reversed);
            case 8:
              return SideValue.create((byte) 4, reversed);
          }
      }
      if (!Context.checkEnabled) {
        return sideValue;
      }
    }
    // unsupported orientation; the cases fall through on purpose
    switch (mode) {
      // In the other table, mode 1 maps 1, 2, 4 and 8 to 4, 8, 2 and 1, and mode 3 maps them to 8,
      // 4, 1 and 2. Mode 2 swaps 1 with 2 and 4 with 8, while mode 0, any other mode and unknown
      // sides return the value unchanged. For example, side 2 under mode 1 becomes 8 here but 4 in
      // the supported table.
      case 1:
        switch (sideValue.side()) {
          case 1:
            return SideValue.create((byte) 4, reversed);
          case 2:
            return SideValue.create((byte) 8, reversed);
          case 4:
            return SideValue.create((byte) 2, reversed);
          case 8:
            return SideValue.create((byte) 1, reversed);
        }
      case 3:
        switch (sideValue.side()) {
          case 1:
            return SideValue.create((byte) 8, reversed);
          case 2:
            return SideValue.create((byte) 4, reversed);
          case 4:
            return SideValue.create((byte) 1, reversed);
          case 8:
            return SideValue.create((byte) 2, reversed);
        }
      case 2:
        switch (sideValue.side()) {
          case 1:
            return SideValue.create((byte) 2, reversed);
          case 2:
            return SideValue.create((byte) 1, reversed);
          case 4:
            return SideValue.create((byte) 8, reversed);
          case 8:
            return SideValue.create((byte) 4, reversed);
        }
    }
    return sideValue;
  }
  private final LocationResolver resolver;
}

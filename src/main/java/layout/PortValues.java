/*
 * A port constraint of an edge end: the node side it must leave or enter by (0 any, 1 north,
 * 2 south, 4 east, 8 west) and whether the port is fixed where it is (strong).
 */
package layout;

public final class PortValues {
  private final byte side;
  private final boolean fixed;

  private PortValues(byte side, boolean fixed) {
    this.side = side;
    this.fixed = fixed;
  }

  public static PortValues of(byte side, boolean fixed) {
    return new PortValues(side, fixed);
  }

  public byte getSide() {
    return side;
  }

  public boolean isFixed() {
    return fixed;
  }

  public boolean equals(Object o) {
    return o instanceof PortValues && ((PortValues) o).side == side && ((PortValues) o).fixed == fixed;
  }

  public int hashCode() {
    return side * 2 + (fixed ? 1 : 0);
  }

  public String toString() {
    return "PortValues[" + side + (fixed ? ", fixed]" : "]");
  }
}

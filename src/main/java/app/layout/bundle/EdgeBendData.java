/*
 * Bend data of one edge: whether it has bends and whether it was routed already.
 */
package app.layout.bundle;

class EdgeBendData {
  static final byte HAS_BENDS = 1;
  static final byte ROUTED = 2;
  private final byte flags;

  EdgeBendData(byte flags) {
    this.flags = flags;
  }

  boolean hasBends() {
    return (flags & HAS_BENDS) != 0;
  }

  boolean isRouted() {
    return (flags & ROUTED) != 0;
  }
}

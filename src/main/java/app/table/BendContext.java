/*
 * The start of a constrained drag: the anchor the constraint's handle is placed from.
 */
package app.table;

import app.geom.Location;

class BendContext {
  private final Location anchor;

  BendContext(Location anchor) {
    this.anchor = anchor;
  }

  Location getAnchor() {
    return anchor;
  }
}

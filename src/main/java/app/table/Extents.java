/*
 * Neutral extents of the transitions: no shear (the source) and unit scale (the target).
 */
package app.table;

import app.data.Extent;

final class Extents {
  static final Extent DEFAULT_SOURCE = new Extent(0, 0);
  static final Extent DEFAULT_TARGET = new Extent(1, 1);

  private Extents() {
  }
}

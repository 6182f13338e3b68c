/*
 * Constant points of the transitions.
 */
package app.table;

import app.data.DoublePoint;
import app.data.Point;

final class Points {
  /** The value 0 (no rotation). */
  static final Point ORIGIN = DoublePoint.zero();

  private Points() {
  }
}

/*
 * The weight of a conflict between two places: the area their boxes share.
 */
package app.layout.score;

import app.geom.Bounds;
import app.geom.Rect;

final class Overlap {
  private Overlap() {
  }

  static double area(Bounds first, Bounds second) {
    Rect a = first.getBoundingBox(), b = second.getBoundingBox();
    double w = Math.min(a.x + a.width, b.x + b.width) - Math.max(a.x, b.x);
    double h = Math.min(a.y + a.height, b.y + b.height) - Math.max(a.y, b.y);
    return w > 0 && h > 0 ? w * h : 0.0;
  }
}

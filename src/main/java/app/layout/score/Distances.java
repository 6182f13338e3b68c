/*
 * How much of a label box an obstacle covers: 0 for none, 1 for all of it.
 */
package app.layout.score;

import app.geom.Bounds;
import app.geom.Rect;
import app.geom.Segment;

final class Distances {
  private Distances() {
  }

  /** The share of the box's area that the rectangle covers. */
  static double overlapWithRect(Bounds bounds, Rect rect) {
    double area = bounds.getWidth() * bounds.getHeight();
    return area > 0 ? Overlap.area(bounds, new Bounds(rect)) / area : 0.0;
  }

  /** The length of the segment inside the box's rectangle, as a share of the box's longer side. */
  static double overlapWithSegment(Bounds bounds, Segment segment) {
    Rect r = bounds.getBoundingBox();
    double x1 = segment.getStart().x, y1 = segment.getStart().y;
    double dx = segment.getDeltaX(), dy = segment.getDeltaY();
    double t0 = 0, t1 = 1;
    double[] p = {-dx, dx, -dy, dy};
    double[] q = {x1 - r.x, r.x + r.width - x1, y1 - r.y, r.y + r.height - y1};
    for (int i = 0; i < 4; i++) {
      if (p[i] == 0) {
        if (q[i] < 0) {
          return 0.0;
        }
      } else if (p[i] < 0) {
        t0 = Math.max(t0, q[i] / p[i]);
      } else {
        t1 = Math.min(t1, q[i] / p[i]);
      }
    }
    double side = Math.max(r.width, r.height);
    return t1 > t0 && side > 0 ? (t1 - t0) * segment.getLength() / side : 0.0;
  }
}

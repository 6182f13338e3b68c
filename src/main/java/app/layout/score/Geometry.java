/*
 * Distances between points, segments, rectangles and label boxes (a label box is measured by the
 * rectangle around it).
 */
package app.layout.score;

import app.geom.Bounds;
import app.geom.Location;
import app.geom.Rect;
import app.geom.Segment;

import java.awt.geom.Line2D;

final class Geometry {
  private Geometry() {
  }

  static double segmentPointDistance(Segment segment, Location point) {
    return Line2D.ptSegDist(segment.getStart().x, segment.getStart().y, segment.getEnd().x,
        segment.getEnd().y, point.x, point.y);
  }

  /** The gap between the rectangle and the box; 0 when they touch or overlap. */
  static double distanceToBounds(Rect rect, Bounds bounds) {
    Rect b = bounds.getBoundingBox();
    double dx = Math.max(0.0, Math.max(rect.x - (b.x + b.width), b.x - (rect.x + rect.width)));
    double dy = Math.max(0.0, Math.max(rect.y - (b.y + b.height), b.y - (rect.y + rect.height)));
    return Math.hypot(dx, dy);
  }

  static double boundsPointDistance(Bounds bounds, Location point) {
    return distanceToBounds(new Rect(point.x, point.y, 0, 0), bounds);
  }

  /** 0 when the segment meets the box, else the least distance between their borders. */
  static double boundsSegmentDistance(Bounds bounds, Segment segment) {
    Rect r = bounds.getBoundingBox();
    if (Bounds.intersects(new Bounds(r), segment, 0.0)) {
      return 0.0;
    }
    double min = Math.min(boundsPointDistance(bounds, segment.getStart()),
        boundsPointDistance(bounds, segment.getEnd()));
    for (Location corner : Bounds.getCorners(new Bounds(r))) {
      min = Math.min(min, segmentPointDistance(segment, corner));
    }
    return min;
  }
}

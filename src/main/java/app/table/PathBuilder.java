/*
 * Builds an edge view's path from its start point through its bends to its end point: as a
 * polyline, as a smooth curve through the bend midpoints, or as a loop around a single bend.
 */
package app.table;

import app.reflect.ListNode;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

final class PathBuilder {
  private PathBuilder() {
  }

  static byte polylinePath(NodeView view, GeneralPath path, Point2D p1, Point2D p2) {
    path.moveTo(p1.getX(), p1.getY());
    for (ListNode c = view.points.firstCell(); c != null; c = c.next()) {
      PathPoint p = (PathPoint) c.getData();
      path.lineTo(p.getX(), p.getY());
    }
    path.lineTo(p2.getX(), p2.getY());
    return 0;
  }

  /** Quadratic pieces with the bends as control points, joined at the bend midpoints. */
  static byte curvedPath(NodeView view, GeneralPath path, Point2D p1, Point2D p2) {
    path.moveTo(p1.getX(), p1.getY());
    ListNode c = view.points.firstCell();
    if (c == null) {
      path.lineTo(p2.getX(), p2.getY());
      return 0;
    }
    for (; c.next() != null; c = c.next()) {
      PathPoint p = (PathPoint) c.getData(), q = (PathPoint) c.next().getData();
      path.quadTo(p.getX(), p.getY(), (p.getX() + q.getX()) / 2, (p.getY() + q.getY()) / 2);
    }
    PathPoint last = (PathPoint) c.getData();
    path.quadTo(last.getX(), last.getY(), p2.getX(), p2.getY());
    return 0;
  }

  /** A loop from the start point around the first bend back to the end point. */
  static byte loopPath(NodeView view, GeneralPath path, Point2D p1, Point2D p2) {
    PathPoint p = (PathPoint) view.points.first();
    double spread = Math.max(10, Math.abs(p.getY() - p1.getY()) / 2);
    path.moveTo(p1.getX(), p1.getY());
    path.curveTo(p.getX() - spread, p.getY(), p.getX() + spread, p.getY(), p2.getX(), p2.getY());
    return 0;
  }
}

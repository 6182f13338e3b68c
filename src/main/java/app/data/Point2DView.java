/*
 * A live Point view of a java.awt.geom.Point2D.
 */
package app.data;

import java.awt.geom.Point2D;

/**
 * Reads and writes go straight to the wrapped Point2D; each setter passes setLocation the new
 * coordinate plus the current other one, leaving that one unchanged.
 */
final class Point2DView implements PointView {
  private final Point2D point;

  Point2DView(Point2D point) {
    this.point = point;
  }

  public double getX() {
    return point.getX();
  }

  public double getY() {
    return point.getY();
  }

  public void setX(double x) {
    point.setLocation(x, point.getY());
  }

  public void setY(double y) {
    point.setLocation(point.getX(), y);
  }
}

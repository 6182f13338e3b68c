/*
 * A Point view of the x and y fields of a Location. Locations are immutable, so the view cannot
 * move its Location.
 */
package app.data;

import app.geom.Location;

final class LocationView implements PointView {
  private final Location location;

  LocationView(Location location) {
    this.location = location;
  }

  public double getX() {
    return location.x;
  }

  public double getY() {
    return location.y;
  }

  public void setX(double x) {
    throw new UnsupportedOperationException("a Location is immutable");
  }

  public void setY(double y) {
    throw new UnsupportedOperationException("a Location is immutable");
  }
}

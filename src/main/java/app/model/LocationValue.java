/*
 * A location relative to a node's centre, as stored for ports.
 */
package app.model;

public class LocationValue {
  public final double x;
  public final double y;

  public LocationValue(double x, double y) {
    this.x = x;
    this.y = y;
  }
}

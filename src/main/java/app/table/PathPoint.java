/*
 * A bend of an edge view.
 */
package app.table;

import app.geom.Location;

public class PathPoint {
  private final NodeView owner;
  private double x;
  private double y;

  public PathPoint(NodeView owner, double x, double y) {
    this.owner = owner;
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public Location getLocation() {
    return new Location(x, y);
  }

  /** Bends of a polyline are the corners its path runs through. */
  public boolean isAnchor() {
    return true;
  }

  public NodeView getOwner() {
    return owner;
  }
}

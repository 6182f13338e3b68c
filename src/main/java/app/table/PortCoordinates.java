/*
 * One end of an edge view: the offset of the edge's end point from its node view's centre.
 */
package app.table;

import java.awt.geom.Rectangle2D;

public class PortCoordinates {
  final double dx;
  final double dy;

  public PortCoordinates(double dx, double dy) {
    this.dx = dx;
    this.dy = dy;
  }

  public double xOf(Port port) {
    return port.getOffsetX() + dx;
  }

  public double yOf(Port port) {
    return port.getOffsetY() + dy;
  }

  public void includeInBounds(Rectangle2D.Float bounds, Port port) {
    bounds.add(xOf(port), yOf(port));
  }
}

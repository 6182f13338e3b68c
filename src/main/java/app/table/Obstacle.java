/*
 * Something a moved selection snaps to. Each method takes the view's zoom and the translation
 * (dx, dy) from the start of the move: the snap distance and offset for that translation, the
 * distance (0 when touching), and whether it snaps on each axis.
 */
package app.table;

import app.geom.Direction;

public interface Obstacle {
  double getSnapDistance(double zoom, double dx, double dy);

  Direction getSnapOffset(double zoom, double dx, double dy);

  double getDistance(double zoom, double dx, double dy);

  boolean snapsX();

  boolean snapsY();
}

/*
 * Sorts shapes (paths) by how close they come to a pivot point, nearest first, comparing their
 * flattened points in order (PivotDistanceComparator).
 */
package app.table;

import app.geom.Location;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.List;

public class ShapeSorter {
  private final Location pivot;

  public ShapeSorter(Location pivot) {
    this.pivot = pivot;
  }

  public void sort(List<GeneralPath> shapes) {
    shapes.sort(new PivotDistanceComparator(this, new AffineTransform(), new double[6], new double[6], pivot));
  }

  static double distance(ShapeSorter sorter, double x1, double y1, double x2, double y2) {
    return Math.hypot(x2 - x1, y2 - y1);
  }
}

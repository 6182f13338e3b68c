/*
 * A routing grid: origin and spacing.
 */
package app.engine.routing.polyline;

/**
 * snap rounds a coordinate to the nearest grid line from originY (vertical) or originX: origin 10
 * and spacing 20 turn 37 into 10 + round(1.35)*20 = 30; with non-positive spacing it returns the
 * value unchanged.
 */
public class Grid {
  private final double originX;
  private final double originY;
  private final double spacing;

  public Grid(double originX, double originY, double spacing) {
    this.originX = originX;
    this.originY = originY;
    this.spacing = spacing;
  }

  public double getSpacing() {
    return spacing;
  }

  double snap(double v, boolean vertical) {
    double o = vertical ? originY : originX;
    return spacing > 0 ? o + Math.round((v - o) / spacing) * spacing : v;
  }
}

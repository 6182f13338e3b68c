/*
 * Maps the fraction 0..1 of a transition linearly from one value to another and writes the value
 * into a point (its x).
 */
package app.data;

public class Mapper {
  private final Point target;
  private final double from;
  private final double to;

  public Mapper(Point target, double from, double to) {
    this.target = target;
    this.from = from;
    this.to = to;
  }

  public void setFraction(double fraction) {
    target.setX(from + (to - from) * fraction);
  }
}

/*
 * A mutable 2-D point with double coordinates.
 */
package app.data;

public interface Point {

  double getX();

  double getY();

  void setX(double x);

  void setY(double y);

  /** The point read as a single value: its x. */
  default double getValue() {
    return getX();
  }
}

/*
 * A width and a height.
 */
package app.data;

/**
 * An immutable width and height pair, fixed in the constructor and only read afterwards.
 */
public class Extent {
  private final double width;
  private final double height;

  public Extent(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }
}

/*
 * An axis-parallel rectangle: x and y of the upper-left corner, width and height.
 */
package app.geom;

public class Rect {
    public final double x;

    public final double y;

    public final double width;

    public final double height;

    public Rect(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public Size getSize() {
        return new Size(width, height);
    }

    /**
     * Tests whether the point lies inside; a point on the border counts only when border is true.
     */
    public boolean contains(double px, double py, boolean border) {
        if (border)
            return px >= x && px <= x + width && py >= y && py <= y + height;
        return px > x && px < x + width && py > y && py < y + height;
    }
}

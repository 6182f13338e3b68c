/*
 * A 2-D vector. rotate turns by an angle in radians (from +x towards +y) and returns a new
 * vector; normalize and scale change this one. angleBetween is the turn in [0, 2*pi) that brings
 * the direction of the first vector onto the second, so first.rotate(angleBetween(first, second))
 * points like second.
 */
package app.geom;

public class Direction {
    private double x;

    private double y;

    public Direction(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The vector from one location to another.
     */
    public Direction(Location from, Location to) {
        this(to.x - from.x, to.y - from.y);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * Scales to length 1; a zero vector stays zero.
     */
    public void normalize() {
        double length = Math.hypot(x, y);
        if (length > 0.0) {
            x /= length;
            y /= length;
        }
    }

    public void scale(double factor) {
        x *= factor;
        y *= factor;
    }

    public Direction rotate(double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        return new Direction(x * cos - y * sin, x * sin + y * cos);
    }

    /**
     * The vector turned by a quarter, (-y, x).
     */
    public static Direction perpendicular(Direction d) {
        return new Direction(-d.y, d.x);
    }

    public static double angleBetween(Direction first, Direction second) {
        double angle = Math.atan2(second.y, second.x) - Math.atan2(first.y, first.x);
        if (angle < 0.0)
            angle += 2.0 * Math.PI;
        return angle >= 2.0 * Math.PI ? 0.0 : angle;
    }
}

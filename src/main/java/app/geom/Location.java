/*
 * An immutable 2-D point with public x and y. Two locations are equal when both coordinates are
 * equal. NONE stands for "no location" (NaN coordinates, equal only to itself); ORIGIN is (0,0).
 */
package app.geom;

public class Location {
    public static final Location NONE = new Location(Double.NaN, Double.NaN);

    public static final Location ORIGIN = new Location(0.0, 0.0);

    public final double x;

    public final double y;

    public Location(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double distance(Location other) {
        return Math.hypot(other.x - x, other.y - y);
    }

    public static Location midpoint(Location first, Location second) {
        return new Location((first.x + second.x) / 2.0, (first.y + second.y) / 2.0);
    }

    /**
     * The angle in [0, pi] between the positive x axis and the ray from the center (cx, cy) to
     * (x, y), whichever side of the axis the point lies on; 0 when the point is the center.
     */
    public static double polarAngle(double x, double y, double cx, double cy) {
        return Math.abs(Math.atan2(y - cy, x - cx));
    }

    public boolean equals(Object o) {
        if (!(o instanceof Location))
            return false;
        Location other = (Location) o;
        return Double.compare(x, other.x) == 0 && Double.compare(y, other.y) == 0;
    }

    public int hashCode() {
        return 31 * Double.hashCode(x) + Double.hashCode(y);
    }

    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}

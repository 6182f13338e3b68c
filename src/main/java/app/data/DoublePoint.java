/*
 * Holds a mutable pair of double coordinates, created through static factories because the
 * constructor is protected.
 */
package app.data;

import app.geom.Location;

import java.awt.geom.Point2D;

/**
 * This class represents a mutable point in 2-D space which coordinates are double precision values.
 * (This is similar to the {@link Point2D.Double} class.)
 */
public class DoublePoint implements Point {
    private double posX;
    private double posY;

    protected DoublePoint(final double x, final double y) {
        posX = x;
        posY = y;
    }

    public double getX() {
        return posX;
    }

    public void setX(final double x) {
        posX = x;
    }

    public double getY() {
        return posY;
    }

    public void setY(final double y) {
        posY = y;
    }

    // Utility methods

    public static DoublePoint of(final double x, final double y) {
        return new DoublePoint(x, y);
    }

    public static DoublePoint fromArray(final double[] a) {
        // Only the first two elements are read; an array shorter than two throws
        // ArrayIndexOutOfBoundsException.
        return new DoublePoint(a[0], a[1]);
    }

    public static DoublePoint fromLocation(final Location location) {
        // Takes only the x and y fields of the Location and ignores the rest.
        return new DoublePoint(location.x, location.y);
    }

    public static DoublePoint fromPoint(final Point2D p) {
        // Copies the coordinates, so later changes to p do not affect the result.
        return new DoublePoint(p.getX(), p.getY());
    }

    public static DoublePoint zero() {
        return new DoublePoint(0, 0);
    }

    public static PointView wrapPoint(final Point2D point) {
        // The argument is passed to the view itself instead of having its coordinates copied,
        // unlike fromPoint.
        return new Point2DView(point);
    }

    public static PointView wrapLocation(final Location location) {
        // As with wrapPoint, the Location is handed to the view instead of being copied.
        return new LocationView(location);
    }
}

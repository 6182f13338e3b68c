/*
 * Static helpers for angles, lines and transformed boxes. Angles are in radians except where a
 * method says degrees.
 */
package app.geom;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

public final class Trig {
    private Trig() {
    }

    public static double toDegrees(double radians) {
        return Math.toDegrees(radians);
    }

    /**
     * An offset given in degrees, as an angle in radians.
     */
    public static double angleOffset(double degrees) {
        return Math.toRadians(degrees);
    }

    /**
     * How far the point (x, y) turns off the line from (x1, y1) to (x2, y2): the angle in degrees,
     * between 0 and 180, at (x1, y1) between the line and the point. A point on the line ahead of
     * (x1, y1) gives 0; a point at (x1, y1) or a line of no length gives 0.
     */
    public static double angle(double x, double y, double x1, double y1, double x2, double y2) {
        double ax = x2 - x1, ay = y2 - y1;
        double bx = x - x1, by = y - y1;
        if (ax == 0.0 && ay == 0.0 || bx == 0.0 && by == 0.0)
            return 0.0;
        return Math.toDegrees(Math.abs(Math.atan2(ax * by - ay * bx, ax * bx + ay * by)));
    }

    /**
     * Where the line through first along firstDirection meets the line through second along
     * secondDirection; null if the lines are parallel. Given the midpoints and normals of two
     * chords, this is the center of the circle through their ends.
     */
    public static Location circumcenter(Location first, Direction firstDirection, Location second,
        Direction secondDirection) {
        double cross = firstDirection.getX() * secondDirection.getY()
            - firstDirection.getY() * secondDirection.getX();
        if (cross == 0.0)
            return null;
        double dx = second.x - first.x, dy = second.y - first.y;
        double t = (dx * secondDirection.getY() - dy * secondDirection.getX()) / cross;
        return new Location(first.x + t * firstDirection.getX(), first.y + t * firstDirection.getY());
    }

    /**
     * The point of the segment from (x1, y1) to (x2, y2) nearest to (x, y).
     */
    public static Location nearestPointOnSegment(double x, double y, double x1, double y1, double x2,
        double y2) {
        double dx = x2 - x1, dy = y2 - y1;
        double lengthSq = dx * dx + dy * dy;
        if (lengthSq == 0.0)
            return new Location(x1, y1);
        double t = Math.max(0.0, Math.min(1.0, ((x - x1) * dx + (y - y1) * dy) / lengthSq));
        return new Location(x1 + t * dx, y1 + t * dy);
    }

    /**
     * Transforms the four corners of the box (x, y, w, h) and stores the smallest integer
     * rectangle holding them in result.
     */
    public static void transformBounds(double x, double y, double w, double h, AffineTransform transform,
        Rectangle result) {
        double[] points = {x, y, x + w, y, x + w, y + h, x, y + h};
        transform.transform(points, 0, points, 0, 4);
        double minX = points[0], minY = points[1], maxX = minX, maxY = minY;
        for (int i = 2; i < points.length; i += 2) {
            minX = Math.min(minX, points[i]);
            maxX = Math.max(maxX, points[i]);
            minY = Math.min(minY, points[i + 1]);
            maxY = Math.max(maxY, points[i + 1]);
        }
        int left = (int) Math.floor(minX), top = (int) Math.floor(minY);
        result.setBounds(left, top, (int) Math.ceil(maxX) - left, (int) Math.ceil(maxY) - top);
    }
}

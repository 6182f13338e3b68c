/*
 * An oriented box, such as the box of a rotated label. It is given by its anchor (the lower-left
 * corner), a unit up vector pointing from the lower to the upper side, a width along the baseline
 * (-upY, upX) and a height along the up vector. An unrotated box has up (0,-1), so its anchor is
 * (x, y + height) of its rectangle and its location (the upper-left corner) is (x, y).
 */
package app.geom;

public class Bounds {
    private double anchorX;

    private double anchorY;

    private double width;

    private double height;

    private double upX;

    private double upY;

    public Bounds(double anchorX, double anchorY, double width, double height, double upX, double upY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.width = width;
        this.height = height;
        this.upX = upX;
        this.upY = upY;
    }

    /**
     * The unrotated box covering the rectangle.
     */
    public Bounds(Rect rect) {
        this(rect.x, rect.y + rect.height, rect.width, rect.height, 0.0, -1.0);
    }

    public Bounds(Bounds other) {
        this(other.anchorX, other.anchorY, other.width, other.height, other.upX, other.upY);
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getUpX() {
        return upX;
    }

    public double getUpY() {
        return upY;
    }

    public double getAnchorX() {
        return anchorX;
    }

    public double getAnchorY() {
        return anchorY;
    }

    public Location getAnchor() {
        return new Location(anchorX, anchorY);
    }

    /**
     * The upper-left corner: the anchor moved by the height along the up vector.
     */
    public Location location() {
        return new Location(anchorX + height * upX, anchorY + height * upY);
    }

    /**
     * Moves the box so that its upper-left corner lies at the location.
     */
    public void setLocation(Location location) {
        anchorX = location.x - height * upX;
        anchorY = location.y - height * upY;
    }

    /**
     * Changes the size, keeping the anchor.
     */
    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public void moveBy(double dx, double dy) {
        anchorX += dx;
        anchorY += dy;
    }

    public Bounds getTranslated(double dx, double dy) {
        Bounds moved = new Bounds(this);
        moved.moveBy(dx, dy);
        return moved;
    }

    /**
     * The smallest axis-parallel rectangle holding the box.
     */
    public Rect getBoundingBox() {
        Location[] corners = getCorners(this);
        double minX = corners[0].x, minY = corners[0].y, maxX = minX, maxY = minY;
        for (int i = 1; i < corners.length; i++) {
            minX = Math.min(minX, corners[i].x);
            minY = Math.min(minY, corners[i].y);
            maxX = Math.max(maxX, corners[i].x);
            maxY = Math.max(maxY, corners[i].y);
        }
        return new Rect(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * The four corners in order around the box: anchor, upper-left, upper-right, lower-right.
     */
    public static Location[] getCorners(Bounds b) {
        double rightX = -b.upY * b.width;
        double rightY = b.upX * b.width;
        double upX = b.upX * b.height;
        double upY = b.upY * b.height;
        return new Location[] {
            new Location(b.anchorX, b.anchorY),
            new Location(b.anchorX + upX, b.anchorY + upY),
            new Location(b.anchorX + upX + rightX, b.anchorY + upY + rightY),
            new Location(b.anchorX + rightX, b.anchorY + rightY)};
    }

    /**
     * Tests whether the box, grown by tolerance on every side (shrunk if it is negative), and the
     * rectangle overlap; touching counts.
     */
    public static boolean intersects(Bounds b, Rect rect, double tolerance) {
        Location[] box = grown(b, tolerance);
        if (box == null)
            return false;
        Location[] other = {new Location(rect.x, rect.y), new Location(rect.x + rect.width, rect.y),
            new Location(rect.x + rect.width, rect.y + rect.height), new Location(rect.x, rect.y + rect.height)};
        return overlaps(box, other, b.upX, b.upY) && overlaps(box, other, -b.upY, b.upX)
            && overlaps(box, other, 1.0, 0.0) && overlaps(box, other, 0.0, 1.0);
    }

    /**
     * Tests whether the box, grown by tolerance on every side (shrunk if it is negative), and the
     * segment overlap; touching counts.
     */
    public static boolean intersects(Bounds b, Segment segment, double tolerance) {
        Location[] box = grown(b, tolerance);
        if (box == null)
            return false;
        Location[] other = {segment.getStart(), segment.getEnd()};
        return overlaps(box, other, b.upX, b.upY) && overlaps(box, other, -b.upY, b.upX)
            && overlaps(box, other, -segment.getDeltaY(), segment.getDeltaX());
    }

    /**
     * Tests whether the box is the unrotated box of the rectangle, each value within tolerance.
     */
    public static boolean approxEqual(Bounds b, Rect rect, double tolerance) {
        return Math.abs(b.upX) <= tolerance && Math.abs(b.upY + 1.0) <= tolerance
            && Math.abs(b.anchorX - rect.x) <= tolerance
            && Math.abs(b.anchorY - (rect.y + rect.height)) <= tolerance
            && Math.abs(b.width - rect.width) <= tolerance
            && Math.abs(b.height - rect.height) <= tolerance;
    }

    // The corners of the box grown by d on each side, or null if it shrinks below nothing.
    private static Location[] grown(Bounds b, double d) {
        if (b.width + 2.0 * d < 0.0 || b.height + 2.0 * d < 0.0)
            return null;
        double rightX = -b.upY, rightY = b.upX;
        Bounds g = new Bounds(b.anchorX - d * (rightX + b.upX), b.anchorY - d * (rightY + b.upY),
            b.width + 2.0 * d, b.height + 2.0 * d, b.upX, b.upY);
        return getCorners(g);
    }

    // Whether the projections of the two point sets on the axis overlap; a zero axis separates
    // nothing.
    private static boolean overlaps(Location[] first, Location[] second, double axisX, double axisY) {
        double min1 = Double.POSITIVE_INFINITY, max1 = Double.NEGATIVE_INFINITY;
        double min2 = Double.POSITIVE_INFINITY, max2 = Double.NEGATIVE_INFINITY;
        for (Location p : first) {
            double v = p.x * axisX + p.y * axisY;
            min1 = Math.min(min1, v);
            max1 = Math.max(max1, v);
        }
        for (Location p : second) {
            double v = p.x * axisX + p.y * axisY;
            min2 = Math.min(min2, v);
            max2 = Math.max(max2, v);
        }
        return max1 >= min2 && max2 >= min1;
    }
}

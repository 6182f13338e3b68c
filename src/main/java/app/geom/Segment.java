/*
 * A straight line segment from a start to an end location.
 */
package app.geom;

/**
 * Holds two endpoints and derives deltas, length and direction from them; as a Reference it can go
 * through IntersectionSweep.
 */
public class Segment implements Reference {
    private final Location start;

    private final Location end;

    public Segment(Location start, Location end) {
        this.start = start;
        this.end = end;
    }

    public Location getStart() {
        return start;
    }

    public Location getEnd() {
        return end;
    }

    public double getDeltaX() {
        return end.x - start.x;
    }

    public double getDeltaY() {
        return end.y - start.y;
    }

    public double getLength() {
        return start.distance(end);
    }

    public Direction getDirection() {
        return new Direction(start, end);
    }

    /**
     * Uses the smaller coordinate per axis and the absolute deltas, so (3,5) to (1,2) gives x 1, y
     * 2, width 2, height 3.
     */
    public Rect getBoundingBox() {
        return new Rect(Math.min(start.x, end.x), Math.min(start.y, end.y),
            Math.abs(end.x - start.x), Math.abs(end.y - start.y));
    }
}

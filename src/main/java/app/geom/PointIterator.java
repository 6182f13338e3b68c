/*
 * Walks the points of a SegmentList: point() is the current one while ok() holds, next() moves
 * on.
 */
package app.geom;

public class PointIterator {
    private final Location[] points;

    private int index;

    PointIterator(Location[] points) {
        this.points = points;
    }

    public boolean ok() {
        return index < points.length;
    }

    public Location point() {
        return points[index];
    }

    public void next() {
        index++;
    }
}

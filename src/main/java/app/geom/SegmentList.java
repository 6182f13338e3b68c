/*
 * A path given by its points; each two consecutive points make one segment. points() walks the
 * points, segments() the segments.
 */
package app.geom;

public class SegmentList {
    private final Location[] points;

    public SegmentList(Location... points) {
        this.points = points.clone();
    }

    public int pointCount() {
        return points.length;
    }

    public int segmentCount() {
        return Math.max(0, points.length - 1);
    }

    /**
     * The segment from point index to point index + 1.
     */
    public Segment getSegment(int index) {
        return new Segment(points[index], points[index + 1]);
    }

    public PointIterator points() {
        return new PointIterator(points);
    }

    public SegmentCursor segments() {
        return new SegmentCursor(this);
    }
}

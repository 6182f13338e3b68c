/*
 * Walks the segments of a SegmentList: segment() is the current one while ok() holds, next()
 * moves on.
 */
package app.geom;

public class SegmentCursor {
    private final SegmentList list;

    private int index;

    SegmentCursor(SegmentList list) {
        this.list = list;
    }

    public boolean ok() {
        return index < list.segmentCount();
    }

    public Segment segment() {
        return list.getSegment(index);
    }

    public void next() {
        index++;
    }
}

/*
 * Holds fixed port placement values (index, offset, distance, direction flag, mode and weight)
 * plus a segment that can be set later.
 */
package app.table;

import app.geom.Location;
import app.geom.Segment;

public class PortInfo {
    public static final byte
            NONE = 0,
            BOTH = 2,
            SINGLE = 1;
    private final double offset;
    private final double distance;
    private final double weight;
    private final int index;
    private final byte mode;
    private final boolean reversed;
    /**
     * Null until setSegment is called; each call replaces it with a new Segment.
     */
    private Segment segment;

    PortInfo(double offset, double weight) {
        // The value passed as offset lands in the distance slot, so it is stored as its absolute
        // value, while the stored offset, index and mode are all 0.
        this(0, 0d, offset, false, (byte) 0, weight);
    }

    public PortInfo(int index, double offset, double distance, boolean reversed, byte mode, double weight) {
        this.index = index;
        this.offset = offset;
        // Only the magnitude is kept: a distance of -3.5 is stored as 3.5.
        this.distance = Math.abs(distance);
        this.reversed = reversed;
        this.mode = mode;
        this.weight = weight;
    }

    public int getIndex() {
        return index;
    }

    public double getOffset() {
        return offset;
    }

    public double getDistance() {
        return distance;
    }

    public boolean isReversed() {
        return reversed;
    }

    public byte getMode() {
        return mode;
    }

    public double getWeight() {
        return weight;
    }

    void setSegment(double x1, double y1, double x2, double y2) {
        this.segment = new Segment(new Location(x1, y1), new Location(x2, y2));
    }

    Segment getSegment() {
        return segment;
    }
}

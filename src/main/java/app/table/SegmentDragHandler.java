/*
 * Restricts a drag to one axis by pinning a single coordinate to a fixed value.
 */
package app.table;

import app.geom.Location;

import java.awt.geom.Point2D;

class SegmentDragHandler extends BendDragBase {

    private final boolean horizontal;
    private final double coordinate;

    public SegmentDragHandler(double getter, Highlighter base, boolean horizontal, double coordinate, Object editor) {
        super(getter, base, editor);
        this.horizontal = horizontal;
        this.coordinate = coordinate;
    }

    /**
     * A horizontal handler pins x, otherwise y, and ORs bit 1 or bit 2 into the incoming
     * constraints; for example, horizontal with constraints 2 returns 3.
     */
    public byte snapPoint(Location anchorPoint, Point2D.Double coordinates, byte constraints) {
        if (horizontal) {
            coordinates.x = coordinate;
            return (byte) (1 | constraints);
        }
        coordinates.y = coordinate;
        return (byte) (2 | constraints);
    }

    public boolean accepts(Location corner, Location coordinates, byte orientation) {
        if (horizontal) {
            // Uses exact double equality with the pinned value.
            return (coordinates.x == coordinate);
        }
        return (coordinates.y == coordinate);
    }
}

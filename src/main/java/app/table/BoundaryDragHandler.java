/*
 * Drag handler that pins a dragged point to a table boundary's x coordinate. snapPoint moves the
 * point and marks the horizontal bit, and the snap line shows only when that call did the
 * snapping.
 */
package app.table;

import app.geom.Location;

import java.awt.geom.Point2D;

class BoundaryDragHandler
    extends BendDragBase
{
    /**
     * Set by snapPoint and read by accepts, so the two are meant to be called in that
     * order.
     */
    boolean snapped;
    private final TableBoundary outer;

    BoundaryDragHandler(TableBoundary outer, double lineWidth, Highlighter hl)
    {
        super(lineWidth, hl);
        this.outer = outer;
    }

    public boolean accepts(Location start, Location point,
                                byte inset)
    {
        // The line shows only when the point sits on the boundary's x but off its y.
        return snapped && point.x == outer.getLocation().x &&
            ( point.y != outer.getLocation().y);
    }

    public byte snapPoint(Location start,
                                  Point2D.Double point,
                                  byte layoutDirection)
    {
        // Counts as a snap only if bit 0 was clear on entry; for example, direction 2 sets snapped
        // to true and returns 3.
        snapped = (layoutDirection & 0x01) == 0;
        point.x = outer.getLocation().x;

        return (byte)(layoutDirection | 0x01);
    }
}

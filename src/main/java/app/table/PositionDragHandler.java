/*
 * Drag handler that snaps a point to a grid when snapping is on. Otherwise it leaves the point and
 * the layout direction untouched.
 */
package app.table;

import app.geom.Location;

import java.awt.geom.Point2D;

class PositionDragHandler
    extends BendDragBase
{
    private final SnapGrid outer;

    PositionDragHandler(SnapGrid outer,
                                    double lineWidth)
    {
        super(lineWidth);
        this.outer = outer;
    }

    public byte snapPoint(
        Location start, Point2D.Double point,
        byte layoutDirection)
    {
        // The snapped point is computed from start, not from the incoming point, so while snapping
        // the point becomes the grid position nearest to start.
        if (outer.isSnapping())
        {
            double xx = start.x;
            double yy = start.y;

            xx = outer.snapX(xx);
            yy = outer.snapY(yy);

            point.x = xx;
            point.y = yy;

            // both coordinates were adjusted
            return 3;
        }

        return layoutDirection;
    }

    public boolean accepts(
        Location start, Location point,
        byte inset)
    {
        // Reports the grid's snapping state alone, whatever the points are.
        return outer.isSnapping();
    }
}

/*
 * Contract for an item that can be dragged, hit-tested at a point and give a cursor for a hit
 * part.
 */
package app.table;

import java.awt.Cursor;

public interface CursorSource extends Hittable {
   void dragTo(DragPoint point, DragMode mode, Port port);

   boolean hitTest(double x, double y);

   Cursor cursorFor(HitPart part);
}

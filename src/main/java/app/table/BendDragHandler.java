/*
 * Constrains a dragged bend by snapping it through BendEditor, using the drag offset from where
 * the bend started to pick the shift; snapPoint moves the point and accepts checks whether
 * it is already snapped.
 */
package app.table;

import app.geom.Location;

import java.awt.geom.Point2D;

class BendDragHandler extends BendDragBase {
   private final BendEditor bendEditor;
   private final Location initialCoordinates;
   private final BendInfo bendInfo;

   BendDragHandler(BendEditor bendEditor,
                   double getter,
                   Highlighter base,
                   Location initialCoordinates,
                   BendInfo bendInfo) {
      super(getter, base);
      this.bendEditor = bendEditor;
      this.initialCoordinates = initialCoordinates;
      this.bendInfo = bendInfo;
   }

   /**
    * Writes the snapped position back into model and returns 3, the value with both the 1 and 2
    * bits that SegmentDragHandler uses, or 0 when snapping leaves the point where it was.
    */
   public byte snapPoint(Location anchor, Point2D.Double model, byte orientation) {
      double offsetX = model.x - initialCoordinates.x;
      double offsetY = model.y - initialCoordinates.y;

      // The snap distance is divided by the view scale to turn it into model units; a snap
      // distance of 10 at scale 2 gives 5.
      double scaledDistance = BendEditor.getSnapDistance(bendEditor) / bendEditor.viewTransform.getScale();
      Offset shift = bendInfo.computeOffset(offsetX, offsetY);

      Location snappedLocation = BendEditor.snapLocation(bendEditor,
                                                         model.x,
                                                         model.y,
                                                         scaledDistance,
                                                         bendEditor.origin,
                                                         shift);

      byte result = 0;
      if (model.x != snappedLocation.x || model.y != snappedLocation.y) {
         result = 3;
         model.x = snappedLocation.x;
         model.y = snappedLocation.y;
      }

      return result;
   }

   public boolean accepts(Location anchor, Location model, byte orientation) {
      double offsetX = model.x - initialCoordinates.x;
      double offsetY = model.y - initialCoordinates.y;

      double scaledDistance = BendEditor.getSnapDistance(bendEditor) / bendEditor.viewTransform.getScale();
      Offset shift = bendInfo.computeOffset(offsetX, offsetY);

      Location snappedLocation = BendEditor.snapLocation(bendEditor,
                                                         model.x,
                                                         model.y,
                                                         scaledDistance,
                                                         bendEditor.origin,
                                                         shift);

      // Repeats the snapping of snapPoint without changing model, so a point satisfies the
      // constraint exactly when snapping would return an equal location.
      return snappedLocation.equals(model);
   }
}

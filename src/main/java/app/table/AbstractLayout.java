/*
 * Base for timed transitions that drive a TransformedPainter. Each setFraction advances the Mapper
 * and copies the source and target points and sizes into the painter's six transform values. A
 * subclass's start must create coords and add it to the view before setFraction runs. finish
 * removes and clears it, so coords is non-null only between those two calls.
 */
package app.table;

import app.data.Extent;
import app.data.Mapper;
import app.data.Point;

abstract class AbstractLayout extends Transition {
   final NodeHost host;
   final Diagram view;
   final Point sourcePoint;
   final Point targetPoint;
   final Extent sourceSize;
   final Extent targetSize;
   final Mapper mapper;
   final LayoutListener listener;
   TransformedPainter coords;
   boolean active;
   GraphModel frame;

   AbstractLayout(
      NodeHost host,
      Diagram view,
      Point sourcePoint,
      Point targetPoint,
      Extent sourceSize,
      Extent targetSize,
      Mapper mapper,
      Easing clock,
      long duration,
      LayoutListener listener,
      GraphModel frame
   ) {
      super(clock, duration);
      this.host = host;
      this.view = view;
      this.sourcePoint = sourcePoint;
      this.targetPoint = targetPoint;
      this.sourceSize = sourceSize;
      // The target size is always read through a LayoutExtent wrapper, never the extent passed in.
      this.targetSize = new LayoutExtent(this, targetSize);
      this.mapper = mapper;
      this.listener = listener;
      this.active = true;
      this.frame = frame;
   }

   public void setFraction(double fraction) {
      this.mapper.setFraction(fraction);
      this.updateCoords(this.coords);
   }

   public void finish() {
      // The listener hears about the painter before it leaves the view, and coords is nulled only
      // after both.
      if (this.listener != null) {
         this.listener.stopPainter(this.coords);
      }

      this.view.removePainter(this.coords);
      this.coords = null;
      super.finish();
   }

   void updateCoords(TransformedPainter painter) {
      // Slots 0 and 1 take the point values, 2 and 3 the source width and height, and 4 and 5 the
      // target width and height.
      TransformedPainter.getTransformValues(painter)[0] = this.sourcePoint.getValue();
      TransformedPainter.getTransformValues(painter)[1] = this.targetPoint.getValue();
      TransformedPainter.getTransformValues(painter)[2] = this.sourceSize.getWidth();
      TransformedPainter.getTransformValues(painter)[3] = this.sourceSize.getHeight();
      TransformedPainter.getTransformValues(painter)[4] = this.targetSize.getWidth();
      TransformedPainter.getTransformValues(painter)[5] = this.targetSize.getHeight();
   }
}

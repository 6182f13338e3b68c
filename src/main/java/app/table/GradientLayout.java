/*
 * A layout transition that takes an image of an area around the host at start. On each fraction it
 * blends the two entries of one GradientStops row over that image through a copy of the painter's
 * transform. The reversed flag runs through the stops backwards.
 */
package app.table;

import app.data.Mapper;
import app.data.Point;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

final class GradientLayout extends AbstractLayout {
   private final boolean reversed;
   private BufferedImage cachedImage;

   GradientLayout(
      NodeHost host,
      Diagram view,
      Point sourcePoint,
      Mapper mapper,
      boolean reversed,
      Easing clock,
      long duration,
      LayoutListener listener,
      GraphModel frame
   ) {
      super(
         host,
         view,
         sourcePoint,
         Points.ORIGIN,
         Extents.DEFAULT_SOURCE,
         Extents.DEFAULT_TARGET,
         mapper,
         clock,
         duration,
         listener,
         frame
      );
      this.reversed = reversed;
   }

   public void start() {
      Rectangle area = new Rectangle(this.host.getBounds());
      // Grows the host bounds by 20 on every side, e.g. (10, 10, 100, 50) becomes (-10, -10, 140,
      // 90).
      area.grow(20, 20);
      this.cachedImage = LayoutUtils.createImage(this.host, area, this.frame);
      Transform transform = LayoutUtils.createFrame(this.host, area);
      this.coords = new TransformedPainter(transform);
      this.updateCoords(this.coords);
      this.view.addPainter(this.coords);
      if (this.listener != null) {
         this.listener.startPainter(this.coords);
      }

      // The parent start runs last, after the image, painter and listener are in place.
      super.start();
   }

   public void setFraction(double fraction) {
      super.setFraction(fraction);
      // Maps the fraction to a stop index by rounding half to even: with 11 stops, 0.34 gives 3
      // and 0.25 gives 2, and reversed turns 3 into 7. Fractions outside 0 to 1 can give an index
      // out of range.
      int step = (int) Math.rint(fraction * (GradientStops.stops.length - 1));
      if (this.reversed) {
         step = GradientStops.stops.length - 1 - step;
      }

      LayoutUtils.blend(
         GradientStops.stops[step][1],
         LayoutUtils.blend(
            GradientStops.stops[step][0], this.cachedImage, null
         ),
         Transform.copyOf(
            (Transform) TransformedPainter.getWrapped(this.coords)
         )
      );
   }

   public void finish() {
      super.finish();
      // Cleared only after super.finish has removed the painter from the view.
      this.cachedImage = null;
   }
}

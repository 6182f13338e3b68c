/*
 * Curved polyline edge whose body paints nothing, while all other behavior comes from
 * CurvedPolyline.
 */
package app.table;

import java.awt.Graphics2D;

final class PlainLineEdge extends CurvedPolyline {
   PlainLineEdge() {
   }

   PlainLineEdge(NodeView source) {
      super(source);
   }

   public NodeView createCopy(NodeView source) {
      return new PlainLineEdge(source);
   }

   /**
    * Intentionally empty, so no line body is drawn.
    */
   protected void paintBody(Graphics2D graphics) {
   }
}

/*
 * Extends the one-axis segment drag with creation of bend anchors placed relative to a bend
 * context's anchor.
 */
package app.table;

import app.geom.Location;

class DirectionalBendHandler extends SegmentDragHandler {
   private final BendHost bendHost;

   DirectionalBendHandler(BendHost bendHost,
                          double getter,
                          Highlighter base,
                          boolean horizontal,
                          double coordinate,
                          Object editor) {
      super(getter,
            base,
            horizontal,
            coordinate,
            editor);
      this.bendHost = bendHost;
   }

   public Highlighter createHandle(BendContext bendContext, Location p) {
      // The offset is p minus the anchor: anchor (10, 10) and p (15, 7) give (5, -3).
      double offsetX = p.x - bendContext.getAnchor().x;
      double offsetY = p.y - bendContext.getAnchor().y;
      return new BendAnchor(this, offsetX, offsetY);
   }
}

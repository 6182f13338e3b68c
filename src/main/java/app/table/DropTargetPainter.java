/*
 * Highlights the group node a dragged node would drop into. The target is computed again on every
 * paint and bounds call from the owner's dragged node and drop point, so it always follows the
 * current drag.
 */
package app.table;

import app.reflect.Vertex;
import java.awt.Graphics2D;
import java.awt.Rectangle;

class DropTargetPainter implements Highlighter {
   private final GroupingLayer owner;

   DropTargetPainter(GroupingLayer owner) {
      this.owner = owner;
   }

   public void paint(Graphics2D graphics) {
      Vertex target = this.findDropTarget();
      if (target != null) {
         // The vertex is turned into its node in the owner's graph before painting.
         this.owner.paintDropTarget(graphics, this.owner.getGraph().portOf(target));
      }

   }

   public Rectangle getBounds() {
      Vertex target = this.findDropTarget();
      if (target != null) {
         return this.owner.shapeOf(this.owner.getGraph().portOf(target)).getBounds();
      } else {
         // An empty rectangle means there is no area to repaint when there is no target.
         return new Rectangle(0, 0, -1, -1);
      }
   }

   private Vertex findDropTarget() {
      Object target = this.owner.getGroupingDropTarget(GroupingLayer.draggedNode(this.owner), GroupingLayer.dropPoint(this.owner));
      // Any non-Vertex answer, null included, counts as no target.
      return target instanceof Vertex ? (Vertex)target : null;
   }
}

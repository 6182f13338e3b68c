/*
 * Clears the owner's drag source and drop target when a drag that started from this port ends.
 */
package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragEndHandler extends DragSourceAdapter {
   private final Port port;
   private final DropHandler owner;

   DragEndHandler(DropHandler owner, Port port) {
      this.owner = owner;
      this.port = port;
   }

   public void dragDropEnd(DragSourceDropEvent event) {
      // The identity check means only the drag that matches the current drag source clears the
      // shared state.
      if (DropHandler.getDragSource(this.owner) == this.port) {
         DropHandler.setDragSource(this.owner, null);
         DropHandler.setDropTarget(this.owner, null);
      }

   }
}

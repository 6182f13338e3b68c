/*
 * Accepts drags and drops whose data matches DropHandler's flavors and converts the transferred
 * data into a model object through the wrapped DropHandler.
 */
package app.table;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

final class GraphDropHandler extends DropTransferHandler {
   private final DropHandler dropHandler;

   GraphDropHandler(DropHandler dropHandler) {
      this.dropHandler = dropHandler;
   }

   public boolean canDragOver(DropTargetDragEvent event) {
      // Always refuses drag-over, whatever the event.
      return false;
   }

   public boolean acceptDrag(DropTargetDragEvent event) {
      // Flavor checks go through static DropHandler helpers; only the conversion uses the
      // instance.
      return DropHandler.
            checkDrag(event, DropHandler.getFlavors());
   }

   public boolean acceptDrop(DropTargetDropEvent event) {
      return DropHandler.
            checkDrop(event, DropHandler.getFlavors());
   }

   protected Object convertTransferable(Transferable transferable) {
      return dropHandler.toModel(transferable);
   }
}

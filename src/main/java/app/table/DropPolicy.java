/*
 * Decides whether drags and drops are accepted and what result each one produces.
 */
package app.table;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

public interface DropPolicy {
   boolean canDragOver(DropTargetDragEvent event);

   boolean acceptDrag(DropTargetDragEvent event);

   boolean acceptDrop(DropTargetDropEvent event);

   Object dragOverResult(DropTargetDragEvent event);

   Object dropResult(DropTargetDropEvent event);
}

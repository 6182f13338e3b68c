/*
 * Reacts to a property change by moving edits into the editor's current target, then stops any
 * edit still open. The commit runs before the cancel, so a Diagram carried as the event's old
 * value is written back while the target is still set.
 */
package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class EditCommitListener implements PropertyChangeListener {
   private final TextOwner editor;

   EditCommitListener(TextOwner editor) {
      this.editor = editor;
   }

   public void propertyChange(PropertyChangeEvent event) {
      if (TextOwner.getCurrentTarget(this.editor) != null) {
         // Only a Diagram old value is committed; the target is then cleared so the same edits are
         // not applied twice.
         if (event.getOldValue() instanceof Diagram) {
            ((Diagram) event.getOldValue()).commitTo(TextOwner.getCurrentTarget(this.editor));
            TextOwner.setCurrentTarget(this.editor, null);
         }
      }

      // Runs whether or not a commit happened, so the editor always leaves edit mode on this
      // event.
      if (this.editor.isEditing()) {
         this.editor.cancelEditing();
      }
   }
}

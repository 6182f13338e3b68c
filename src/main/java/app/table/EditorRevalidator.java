/*
 * Revalidates a text area on every caret move so its layout keeps up with edits.
 */
package app.table;

import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class EditorRevalidator implements CaretListener {
   private final JTextArea editor;
   private final TextOwner owner;

   EditorRevalidator(TextOwner owner, JTextArea editor) {
      this.owner = owner;
      this.editor = editor;
   }

   public void caretUpdate(CaretEvent event) {
      // Revalidation queues a new layout pass, letting the area resize as the text grows.
      this.editor.revalidate();
   }
}

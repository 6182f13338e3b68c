/*
 * Example that plays the IDE's part for ActionsPopupRunnable: a library dialog (the IDE stand-in
 * under stubs/) holding two actions. Pressing its "Add" toolbar button pops up both actions; picking
 * one adds a root to the dialog's list. Closing the dialog ends the program.
 *
 *   mvn -q compile exec:java -Dexec.mainClass=com.intellij.webcore.libraries.ui.EditLibraryDialogExample
 */
package com.intellij.webcore.libraries.ui;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DataContext;

import javax.swing.SwingUtilities;

public final class EditLibraryDialogExample {
  private EditLibraryDialogExample() {
  }

  public static void main(String[] args) {
    SwingUtilities.invokeLater(() -> {
      EditLibraryDialog library = new EditLibraryDialog("Edit Library");
      library.addAction(addRoot(library, "Attach Files...", "file"));
      library.addAction(addRoot(library, "Attach Directory...", "directory"));
      library.getDialog().setLocationRelativeTo(null);
      library.getDialog().setVisible(true);
    });
  }

  private static AnAction addRoot(EditLibraryDialog library, String text, String kind) {
    return new AnAction(text) {
      @Override
      public void actionPerformed(DataContext context) {
        library.getRoots().addElement(kind + " " + (library.getRoots().size() + 1));
      }
    };
  }
}

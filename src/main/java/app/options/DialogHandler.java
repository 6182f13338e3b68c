/*
 * Handles the confirmation of an editing dialog.
 */
package app.options;

import java.awt.Component;

import javax.swing.JDialog;

interface DialogHandler {
  void handle(Component source, JDialog dialog);
}

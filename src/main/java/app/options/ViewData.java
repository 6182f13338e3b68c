/*
 * A node of an option view: it has the component that edits its part of the model.
 */
package app.options;

import javax.swing.JComponent;

public interface ViewData {
  JComponent getEditorComponent();
}

/*
 * Carries an item and its component and, when handling a dialog, passes both with the dialog to
 * DialogSupport.apply.
 */
package app.options;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * A dialog handler that passes its item, component and the dialog on to {@link DialogSupport}.
 *
 */
final class ColorApplyHandler implements DialogHandler {
  /**
   * The item handed to DialogSupport together with the component.
   */
  private final ItemNode item;
  private final JComponent component;

  ColorApplyHandler(ItemNode item, JComponent component) {
    this.item = item;
    this.component = component;
  }

  /**
   * Applies the underlying {@link #item} and component to the supplied dialog.
   *
   * @param source the source of an action
   * @param dialog the dialog
   */
  public void handle(Component source, JDialog dialog) {
    // The source component is not used; only the stored item, the stored component and the dialog
    // are passed on.
    DialogSupport.apply(item, component, dialog);
  }
}

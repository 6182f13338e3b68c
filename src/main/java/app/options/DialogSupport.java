/*
 * Edits an item's colour in a modal dialog: a colour chooser that keeps the alpha, with OK and
 * Cancel buttons from the translator (or from an empty PropertiesTranslator). OK goes through a
 * ColorApplyHandler, which comes back to apply: the chosen colour goes into the item and the dialog
 * closes.
 */
package app.options;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

final class DialogSupport {
  private DialogSupport() {
  }

  static void editColor(ItemNode item, Component parent, Translator translator) {
    ButtonFactory buttons = translator instanceof ButtonFactory
        ? (ButtonFactory) translator : new PropertiesTranslator(new Properties());
    JColorChooser chooser = new JColorChooser(new AlphaColorSelectionModel((Color) item.getValue()));
    JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(parent), item.getName(),
        Dialog.ModalityType.APPLICATION_MODAL);
    DialogHandler handler = new ColorApplyHandler(item, chooser);
    JButton ok = buttons.createButton("OK_ACTION");
    ok.addActionListener(e -> handler.handle(ok, dialog));
    JButton cancel = buttons.createButton("CANCEL_ACTION");
    cancel.addActionListener(e -> dialog.dispose());
    JPanel row = new JPanel();
    row.add(ok);
    row.add(cancel);
    dialog.add(chooser, BorderLayout.CENTER);
    dialog.add(row, BorderLayout.SOUTH);
    dialog.getRootPane().setDefaultButton(ok);
    dialog.pack();
    dialog.setLocationRelativeTo(parent);
    dialog.setVisible(true);
  }

  static void apply(ItemNode item, JComponent component, JDialog dialog) {
    item.setValue(((JColorChooser) component).getColor());
    dialog.dispose();
  }
}

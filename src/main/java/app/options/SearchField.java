/*
 * A search text field: gaining focus selects its text (not when a click gave the focus), and
 * losing focus for good runs the search, like pressing Enter.
 */
package app.options;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class SearchField extends JPanel {
  final JTextField textField = new JTextField(16);

  public SearchField() {
    super(new BorderLayout());
    add(textField, BorderLayout.CENTER);
    SelectAllFocusListener listener = new SelectAllFocusListener(this);
    textField.addFocusListener(listener);
    textField.addMouseListener(listener);
  }

  public String getText() {
    return textField.getText();
  }

  /** The listener runs the search. */
  public void addActionListener(ActionListener listener) {
    textField.addActionListener(listener);
  }

  static void onFocusLost(SearchField field, FocusEvent e) {
    if(!e.isTemporary()) field.textField.postActionEvent();
  }
}

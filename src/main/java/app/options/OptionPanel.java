/*
 * The editor of one option as a text field with a "..." button beside it; the item's editor adds
 * the button's action. With an editable field, typing writes the text into the item unless the
 * panel is adjusting, that is, writing a value itself.
 */
package app.options;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class OptionPanel extends JPanel {
  final ItemNode item;
  final JTextField textField;
  final JButton button = new JButton("...");
  private boolean adjusting;

  OptionPanel(ItemNode item, boolean editable) {
    super(new BorderLayout(2, 0));
    this.item = item;
    textField = new JTextField(editable ? (String) item.getValue() : "");
    textField.setEditable(editable);
    if(editable) {
      textField.getDocument().addDocumentListener(new DocumentListener() {
        public void insertUpdate(DocumentEvent e) { typed(); }
        public void removeUpdate(DocumentEvent e) { typed(); }
        public void changedUpdate(DocumentEvent e) { }
      });
    }
    add(textField, BorderLayout.CENTER);
    add(button, BorderLayout.EAST);
  }

  private void typed() {
    if(!adjusting) item.setValue(textField.getText());
  }

  void setValue(String value) {
    adjusting = true;
    textField.setText(value);
    item.setValue(value);
  }

  void setAdjusting(boolean adjusting) {
    this.adjusting = adjusting;
  }

  AttributeHolder getContext() {
    return item;
  }

  JComponent getMainComponent() {
    return this;
  }
}

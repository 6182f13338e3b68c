/*
 * A text option, edited by a text field whose every change is written into the item.
 */
package app.options;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

class StringItem extends ItemNode {
  StringItem(String name, String value) {
    super(name, value);
  }

  /**
   * The field starts with the item's value, and bind sends later typing back into the item; the
   * field does not listen to the item, so a value set elsewhere does not show in it.
   */
  JComponent createEditor(Translator translator, String keyPrefix) {
    return bind(new JTextField((String) getValue()));
  }

  <T extends JTextComponent> T bind(T text) {
    // Each insertion or removal writes the whole text into the item. changedUpdate reports only
    // attribute changes, which leave the text as it is. Replacing text fires a removal and then an
    // insertion, so the item briefly holds the text in between.
    text.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) { setValue(text.getText()); }
      public void removeUpdate(DocumentEvent e) { setValue(text.getText()); }
      public void changedUpdate(DocumentEvent e) { }
    });
    return text;
  }
}

/*
 * A text option edited in a scrolling text area; its form row grows with the panel.
 */
package app.options;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class TextAreaItem extends StringItem {
  TextAreaItem(String name, String value) {
    super(name, value);
  }

  JComponent createEditor(Translator translator, String keyPrefix) {
    return new JScrollPane(bind(new JTextArea((String) getValue())));
  }
}

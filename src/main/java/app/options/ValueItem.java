/*
 * An option holding any value, such as a colour, an arrow or a line type. With a list of choices
 * it is edited by a popup combo box; a colour without choices by a field showing the colour and a
 * button, either of which opens a colour dialog; any other value is shown as text.
 */
package app.options;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;

class ValueItem extends ItemNode {
  private final Object[] choices;

  ValueItem(String name, Object value, Object[] choices) {
    super(name, value);
    this.choices = choices;
  }

  /** The values offered in a table cell: the choices, or the value alone. */
  Object[] choices() {
    return choices != null ? choices : new Object[] {getValue()};
  }

  JComponent createEditor(Translator translator, String keyPrefix) {
    if(choices != null) {
      PopupComboBox box = new PopupComboBox(choices, translator, keyPrefix);
      box.setSelectedItem(getValue());
      box.addActionListener(e -> setValue(box.getSelectedItem()));
      return box;
    }
    if(getValue() instanceof Color) {
      OptionPanel panel = new OptionPanel(this, false);
      panel.textField.setBackground((Color) getValue());
      addPropertyChangeListener(VALUE, e -> panel.textField.setBackground((Color) getValue()));
      ActionListener edit = e -> DialogSupport.editColor(this, panel, translator);
      panel.button.addActionListener(edit);
      panel.textField.addMouseListener(new ActionForwardingMouseAdapter(edit));
      return panel;
    }
    return new JLabel(String.valueOf(getValue()));
  }
}

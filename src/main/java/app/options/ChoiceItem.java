/*
 * An option whose value is one of a fixed list of strings, edited by a combo box.
 */
package app.options;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JComponent;

class ChoiceItem extends ItemNode {
  final String[] choices;

  ChoiceItem(String name, String[] choices, int index) {
    super(name, choices[index]);
    this.choices = choices;
  }

  int getIndex() {
    return Arrays.asList(choices).indexOf(getValue());
  }

  JComponent createEditor(Translator translator, String keyPrefix) {
    JComboBox box = new JComboBox(choices);
    box.setSelectedItem(getValue());
    box.addActionListener(e -> setValue(box.getSelectedItem()));
    return box;
  }
}

/*
 * A yes/no option, edited by a check box that carries the item's label itself.
 */
package app.options;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

class BoolItem extends ItemNode {
  BoolItem(String name, boolean value) {
    super(name, Boolean.valueOf(value));
  }

  public boolean hasLabel() {
    return false;
  }

  JComponent createEditor(Translator translator, String keyPrefix) {
    JCheckBox box = new JCheckBox(labelText(translator, keyPrefix), Boolean.TRUE.equals(getValue()));
    box.addItemListener(e -> setValue(Boolean.valueOf(box.isSelected())));
    return box;
  }
}

/*
 * The spinner of a number option: each change of its state is forwarded back to updateState,
 * which writes the spinner's value into the item.
 */
package app.options;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

class ItemSpinner extends JSpinner {
  private final ItemNode item;

  ItemSpinner(ItemNode item, SpinnerModel model) {
    super(model);
    this.item = item;
    addChangeListener(new StateChangeForwarder(this));
  }

  void updateState() {
    item.setValue(getValue());
  }
}

/*
 * A combo box whose popup list is an ItemList: the list shows a tooltip for the item under the
 * mouse and highlights it. A PopupMenuHandler keeps the popup-active flag; popupClosed clears it
 * and the hover item when the popup has closed.
 */
package app.options;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

class PopupComboBox extends JComboBox<Object> {
  ItemList list;
  private boolean popupActive;

  PopupComboBox(Object[] items, Translator translator, String keyPrefix) {
    super(items);
    setUI(new BasicComboBoxUI() {
      protected ComboPopup createPopup() {
        return new BasicComboPopup(comboBox) {
          protected JList<Object> createList() {
            PopupComboBox.this.list = new ItemList(PopupComboBox.this, translator, keyPrefix);
            return PopupComboBox.this.list;
          }
        };
      }
    });
    addPopupMenuListener(new PopupMenuHandler(this));
  }

  void popupClosed() {
    popupActive = false;
    ItemList.setHoverItem(list, null);
  }

  /** Highlights the hovered item in the popup list. */
  void track(Object item) {
    if(item != null) list.setSelectedValue(item, false);
  }

  static void setPopupActive(PopupComboBox box, boolean active) {
    box.popupActive = active;
  }

  static boolean isPopupActive(PopupComboBox box) {
    return box.popupActive;
  }
}

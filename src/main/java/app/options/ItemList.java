/*
 * The popup list of a PopupComboBox. Its ItemMouseHandler keeps the item under the mouse as the
 * hover item, with a tooltip made by TooltipFormatter from the translator and the key prefix; a
 * click selects the item in the combo box and closes the popup.
 */
package app.options;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ComboBoxModel;
import javax.swing.JList;

class ItemList extends JList<Object> {
  private final PopupComboBox combo;
  private final Object translator;
  private final Object keyPrefix;
  private Object hoverItem;

  ItemList(PopupComboBox combo, Object translator, Object keyPrefix) {
    super(combo.getModel());
    this.combo = combo;
    this.translator = translator;
    this.keyPrefix = keyPrefix;
    ItemMouseHandler handler = new ItemMouseHandler(this);
    addMouseListener(handler);
    addMouseMotionListener(handler);
  }

  Object itemAt(int x, int y) {
    int index = locationToIndex(new Point(x, y));
    Rectangle cell = index < 0 ? null : getCellBounds(index, index);
    return cell != null && cell.contains(x, y) ? getModel().getElementAt(index) : null;
  }

  ComboBoxModel<Object> getComboModel() {
    return combo.getModel();
  }

  void selectionDone() {
    combo.setPopupVisible(false);
  }

  static void setHoverItem(ItemList list, Object item) {
    list.hoverItem = item;
  }

  static Object getHoverItem(ItemList list) {
    return list.hoverItem;
  }

  static PopupComboBox getHoverTracker(ItemList list) {
    return list.combo;
  }

  static Object getTranslator(ItemList list) {
    return list.translator;
  }

  static Object getKeyPrefix(ItemList list) {
    return list.keyPrefix;
  }
}

/*
 * The popup list of a PopupComboBox. Its ItemMouseHandler keeps the item under the mouse as the
 * hover item, with a tooltip made by TooltipFormatter from the tooltip model (a translator) and
 * options (the key prefix); a click selects the item in the combo box and closes the popup.
 */
package app.options;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ComboBoxModel;
import javax.swing.JList;

class ItemList extends JList<Object> {
  private final PopupComboBox combo;
  private final Object tooltipModel;
  private final Object tooltipOptions;
  private Object hoverItem;

  ItemList(PopupComboBox combo, Object tooltipModel, Object tooltipOptions) {
    super(combo.getModel());
    this.combo = combo;
    this.tooltipModel = tooltipModel;
    this.tooltipOptions = tooltipOptions;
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

  static Object getTooltipModel(ItemList list) {
    return list.tooltipModel;
  }

  static Object getTooltipOptions(ItemList list) {
    return list.tooltipOptions;
  }
}

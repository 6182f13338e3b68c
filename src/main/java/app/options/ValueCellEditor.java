/*
 * Edits the value column of the option table with the editor registered for the row's item; an
 * editor that wants its row is told it first. Each committed value is also put into the addons
 * map under the item's name.
 */
package app.options;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

class ValueCellEditor extends AbstractCellEditor implements TableCellEditor {
  private final Map<ItemNode, TableCellEditor> editors = new HashMap<>();
  private Map values;
  private TableCellEditor current;
  private ItemNode currentItem;
  private final CellEditorListener forward = new CellEditorListener() {
    public void editingStopped(ChangeEvent e) {
      values.put(currentItem.getName(), current.getCellEditorValue());
      fireEditingStopped();
    }

    public void editingCanceled(ChangeEvent e) {
      fireEditingCanceled();
    }
  };

  /** @param values the addons map, which collects the committed values, or null for a new map */
  ValueCellEditor(Map values) {
    setMap(values);
  }

  void register(ItemNode item, TableCellEditor editor) {
    editors.put(item, editor);
    editor.addCellEditorListener(forward);
  }

  void reset() {
    editors.clear();
  }

  void setMap(Map values) {
    this.values = values != null ? values : new HashMap();
  }

  Map getValues() {
    return values;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
    ItemMarker marker = (ItemMarker) table.getModel().getValueAt(row, 0);
    currentItem = marker.getItem();
    current = editors.get(currentItem);
    if(current instanceof RowCellEditor) ((RowCellEditor) current).configureRange(marker);
    return current.getTableCellEditorComponent(table, value, selected, row, column);
  }

  public Object getCellEditorValue() {
    return current.getCellEditorValue();
  }

  public boolean stopCellEditing() {
    return current.stopCellEditing();
  }

  public void cancelCellEditing() {
    current.cancelCellEditing();
  }
}

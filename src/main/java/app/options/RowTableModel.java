/*
 * Table model over the rows of an option table panel: every top-level row, and after an expanded
 * section row its item rows. Column 0 and 1 hold the row itself (icon and label), column 2 the
 * item's value, which is editable while the item is enabled and the panel is not read-only.
 */
package app.options;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

class RowTableModel extends AbstractTableModel {
  private final ItemTablePanel panel;

  RowTableModel(ItemTablePanel panel) {
    this.panel = panel;
  }

  private List<RowNode> visibleRows() {
    List<RowNode> visible = new ArrayList<>();
    for(RowNode row : panel.rows) {
      visible.add(row);
      if(row instanceof ExpandableRow && ((ExpandableRow) row).isExpanded()) visible.addAll(((ExpandableRow) row).markers);
    }
    return visible;
  }

  public int getRowCount() {
    return visibleRows().size();
  }

  public int getColumnCount() {
    return 3;
  }

  /** The header: no title over the icon column, then the option's name and its value. */
  public String getColumnName(int column) {
    return new String[] {"", "Name", "Value"}[column];
  }

  public Object getValueAt(int row, int column) {
    RowNode node = visibleRows().get(row);
    if(column < 2) return node;
    return node instanceof ItemMarker ? ((ItemMarker) node).getItem().getValue() : null;
  }

  public boolean isCellEditable(int row, int column) {
    RowNode node = visibleRows().get(row);
    return column == 2 && node instanceof ItemMarker && ((ItemMarker) node).getItem().isEnabled() && !panel.isReadOnly();
  }

  public void setValueAt(Object value, int row, int column) {
    ((ItemMarker) visibleRows().get(row)).getItem().setValue(value);
  }

  /** Redraws the row of the item, if it is shown. */
  void update(ViewItem item) {
    int row = visibleRows().indexOf(item);
    if(row >= 0) fireTableRowsUpdated(row, row);
  }
}

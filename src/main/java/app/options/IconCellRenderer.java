/*
 * Renders the first column of the option table: the indicator that a press opens or closes on a
 * section row, which is drawn in the grid colour, and an empty icon on an item row.
 */
package app.options;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class IconCellRenderer extends DefaultTableCellRenderer {
  private final Color grid;

  IconCellRenderer(Color grid) {
    this.grid = grid;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
    super.getTableCellRendererComponent(table, null, false, false, row, column);
    boolean section = ((RowNode) value).isExpandable();
    setIcon(section ? ItemTablePanel.getIndicatorIcon() : ItemTablePanel.getPlaceholderIcon());
    setBackground(section ? grid : table.getBackground());
    return this;
  }
}

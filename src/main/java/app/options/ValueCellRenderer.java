/*
 * Renders the value column of the option table with the renderer registered for the row's item;
 * a section row is an empty cell in the grid colour, and the value of a disabled item is greyed.
 */
package app.options;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class ValueCellRenderer implements TableCellRenderer {
  private final Color grid;
  private final Map<ItemNode, TableCellRenderer> renderers = new HashMap<>();
  private final DefaultTableCellRenderer sectionCell = new DefaultTableCellRenderer();

  ValueCellRenderer(Color grid) {
    this.grid = grid;
  }

  void register(ItemNode item, TableCellRenderer renderer) {
    renderers.put(item, renderer);
  }

  void reset() {
    renderers.clear();
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
    Object node = table.getModel().getValueAt(row, 0);
    if(!(node instanceof ItemMarker)) {
      Component cell = sectionCell.getTableCellRendererComponent(table, null, false, false, row, column);
      cell.setBackground(grid);
      return cell;
    }
    ItemNode item = ((ItemMarker) node).getItem();
    Component cell = renderers.get(item).getTableCellRendererComponent(table, value, selected, focus, row, column);
    cell.setEnabled(item.isEnabled());
    return cell;
  }
}

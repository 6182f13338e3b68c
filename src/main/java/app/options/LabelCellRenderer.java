/*
 * Renders the label column of the option table: a section's title, or an item's label (with its
 * group prefix), translated by the formatter. With check boxes on, a yes/no item's label is a
 * check box showing its value.
 */
package app.options;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class LabelCellRenderer implements TableCellRenderer {
  private final SafeLabel label = new SafeLabel();
  private final JCheckBox box = new JCheckBox();
  private final boolean useCheckBox;
  private Translator formatter;

  LabelCellRenderer(Translator formatter, boolean useCheckBox) {
    this.formatter = formatter;
    this.useCheckBox = useCheckBox;
    label.setOpaque(true);
  }

  void setFormatter(Translator formatter) {
    this.formatter = formatter;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
    ItemNode item = value instanceof ItemMarker ? ((ItemMarker) value).getItem() : null;
    String text = item != null ? ItemTablePanel.labelText(item) : ((ExpandableRow) value).section.getTitle();
    if(formatter != null) text = formatter.localize(text);
    JComponent cell = label;
    if(useCheckBox && item instanceof BoolItem) {
      box.setSelected(Boolean.TRUE.equals(item.getValue()));
      cell = box;
    }
    if(cell == label) label.setText(text);
    else box.setText(text);
    cell.setBackground(selected ? table.getSelectionBackground() : table.getBackground());
    cell.setForeground(selected ? table.getSelectionForeground() : table.getForeground());
    cell.setEnabled(item == null || item.isEnabled());
    return cell;
  }
}

/*
 * Resources of the option property table: the keys under which the addons map or the model give
 * the option mode, the check box use and the colours; the translator of the labels; and the
 * renderer and editor of each item's value cell. createTablePanel is where a library user gets
 * the table editor of a model.
 */
package app.options;

import java.awt.Color;
import java.awt.Component;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ResourceKeys {
  public static final String TITLE_KEY = "ItemEditor.title";
  public static final String HEADER_KEY = "ItemEditor.header";
  public static final String OPTION_MODE = "ItemEditor.optionMode";
  public static final String USE_CHECKBOX = "ItemEditor.useCheckBox";
  public static final String STYLE = "ItemEditor.style";

  private final Translator formatter;

  /** @param formatter the translator of row labels, or null for the raw names */
  public ResourceKeys(Translator formatter) {
    this.formatter = formatter;
  }

  /**
   * The table editor of the model. The addons map, which may be null, may give the option mode,
   * the check box use and the colours under the keys above; each committed value is also put into
   * it under the item's name.
   */
  public JComponent createTablePanel(ItemModel model, Map addons) {
    ItemTablePanel panel = new ItemTablePanel(model, this, addons);
    model.register(panel);
    return panel.getComponent();
  }

  static StyleSet newStyleSet() {
    return new StyleSet();
  }

  static JTextField createTextField() {
    return new JTextField();
  }

  Translator getFormatter() {
    return formatter;
  }

  TableCellRenderer rendererFor(ItemNode item) {
    if(item instanceof BoolItem) {
      JCheckBox box = new JCheckBox();
      return (table, value, selected, focus, row, column) -> {
        box.setSelected(Boolean.TRUE.equals(value));
        box.setBackground(selected ? table.getSelectionBackground() : table.getBackground());
        return box;
      };
    }
    if(item instanceof ValueItem && item.getValue() instanceof Color) {
      JComponent shown = ((ValueItem) item).createEditor(formatter, null);
      return (table, value, selected, focus, row, column) -> shown;
    }
    return new DefaultTableCellRenderer();
  }

  TableCellEditor editorFor(ItemNode item) {
    if(item instanceof BoolItem) return new DefaultCellEditor(new JCheckBox());
    if(item instanceof ChoiceItem) return new DefaultCellEditor(new JComboBox(((ChoiceItem) item).choices));
    if(item instanceof ValueItem && item.getValue() instanceof Color) {
      // the form's colour field, whose button opens the colour dialog that writes the item
      JComponent form = ((ValueItem) item).createEditor(formatter, null);
      return new DefaultCellEditor(createTextField()) {
        public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
          return form;
        }

        public Object getCellEditorValue() {
          return item.getValue();
        }
      };
    }
    if(item instanceof ValueItem) return new DefaultCellEditor(new JComboBox(((ValueItem) item).choices()));
    if(item.getValue() instanceof Integer) return new NumberCellEditor();
    if(item.getValue() instanceof Double) {
      return new DefaultCellEditor(createTextField()) {
        public Object getCellEditorValue() {
          try {
            return Double.valueOf((String) super.getCellEditorValue());
          } catch(NumberFormatException e) {
            return item.getValue();
          }
        }
      };
    }
    return new DefaultCellEditor(createTextField());
  }
}

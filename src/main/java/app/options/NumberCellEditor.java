/*
 * Edits numeric table cells. A text field limited to digits collects the input, and the text is
 * parsed into a Number within a range taken from the row item's minimum and maximum attributes.
 * The value given when editing starts is kept until a successful parse replaces it. configureRange
 * must run before stopCellEditing, because it is the only place the range is set.
 */
package app.options;

import java.awt.Component;
import java.math.BigInteger;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

class NumberCellEditor extends DefaultCellEditor implements RowCellEditor {
  private Number value;
  private ViewItem row;
  private NumberRange range;

  /**
   * Creates a number cell editor whose text field accepts digits only.
   */
  public NumberCellEditor() {
    super(ResourceKeys.createTextField());
    ((JTextField)getComponent()).setDocument(new DigitsOnlyFilter());
    value = null;
    row = null;
  }

  /**
   * Returns the row that is undergoing editing.
   *
   * @return the row that is undergoing editing
   */
  public ViewItem getRow() {
    return row;
  }

  /**
   * Specifies an arithmetic range within which the edited value must lie.
   *
   * @param item the row that is configured
   */
  public void configureRange(ViewItem item) {
    // The row is stored for getRow, and its item supplies the range bounds.
    row = item;
    ItemNode node = row.getItem();
    Object min = node.getAttribute(RangeKeys.MINIMUM);
    Object max = node.getAttribute(RangeKeys.MAXIMUM);

    BigInteger minimum;
    BigInteger maximum;

    // Only Integer bounds are used; a missing bound, or one of another type such as Long, falls
    // back to NumberRange.MIN or NumberRange.MAX.
    if(min instanceof Integer) {
      minimum = new BigInteger(min.toString());
    } else {
      minimum = NumberRange.MIN;
    }

    if(max instanceof Integer) {
      maximum = new BigInteger(max.toString());
    } else {
      maximum = NumberRange.MAX;
    }

    range = new NumberRange(minimum, maximum);
  }

  /**
   * Returns the value contained in the editor.
   *
   * @return the value contained in the editor
   */
  public Object getCellEditorValue() {
    return value;
  }

  /**
   * Remembers the supplied value and returns the editor component.
   *
   * @param table      the <code>JTable</code> that is asking the editor to edit; can be <code>null</code>
   * @param value      the value of the cell to be edited
   * @param isSelected true if the cell is to be rendered with highlighting
   * @param row        the row of the cell being edited
   * @param column     the column of the cell being edited
   * @return the component for editing
   * @see javax.swing.CellEditor
   */
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    // The cell value must be a Number or null, or the cast throws ClassCastException.
    this.value = (Number)value;
    return super.getTableCellEditorComponent(table, value, isSelected, row, column);
  }

  /**
   * Parses the edited text with the configured {@link #range} and stops editing.
   *
   * @return true if editing was stopped
   */
  public boolean stopCellEditing() {
    // The superclass returns the field's text, which differs from this editor's own value.
    String text = (String)super.getCellEditorValue();

    try {
      // Empty text keeps the previous value, so clearing the field does not clear the cell.
      if(text != null && text.length() != 0) {
        this.value = range.parse(text);
      }
    } catch(NumberFormatException e) {
        /* unparsable input keeps the previous value */
    }

    // Editing is stopped even after a failed parse, so the cell keeps its earlier value.
    return super.stopCellEditing();
  }
}

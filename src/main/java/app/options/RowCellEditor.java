/*
 * A cell editor that is told the row it edits before editing starts.
 */
package app.options;

import javax.swing.table.TableCellEditor;

interface RowCellEditor extends TableCellEditor {
  ViewItem getRow();

  void configureRange(ViewItem item);
}

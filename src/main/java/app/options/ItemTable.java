/*
 * The JTable of an option table panel. Its columns are made once, so that their renderers and
 * editors stay when a section row opens or closes; a press on a section row's first column does
 * that.
 */
package app.options;

import javax.swing.JTable;

class ItemTable extends JTable {
  ItemTable(RowTableModel model) {
    super(model);
    setAutoCreateColumnsFromModel(false);
    addMouseListener(new ToggleExpandListener(this));
  }
}

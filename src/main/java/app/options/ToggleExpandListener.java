/*
 * Mouse handler for an ItemTable that toggles a section row open or closed when its first column
 * is pressed. It flips the row's expanded state, tells the model that its structure changed, and
 * reselects the clicked row.
 */
package app.options;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

final class ToggleExpandListener extends MouseAdapter
{

  final TableColumn column;
  
  final RowTableModel model;
  
  final ListSelectionModel selection;
  
  private final ItemTable table;

  public ToggleExpandListener(ItemTable target)
  {
    table = target;
    column = target.getColumnModel().getColumn(0);
    model = (RowTableModel) target.getModel();
    selection = target.getSelectionModel();
  }

  public void mousePressed(MouseEvent e) 
  {
    if (0 == table.columnAtPoint(e.getPoint())) 
    {
      int index = table.rowAtPoint(e.getPoint());
      if (index < 0)
        return;
      RowNode row = (RowNode) model.getValueAt(index, 0);
      if (row.isExpandable())
      {
        ExpandableRow expandable = (ExpandableRow) row;
        expandable.setExpanded(!expandable.isExpanded());
        model.fireTableStructureChanged();
        // Reselecting is needed because a structure change clears the table's selection.
        selection.setSelectionInterval(index, index);
      }
    }
  }
}

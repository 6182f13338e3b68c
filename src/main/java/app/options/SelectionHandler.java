/*
 * Shows the description of the selected row of an option table in the panel's HTML pane: the
 * label in bold, then the row's long description attribute if it has one.
 */
package app.options;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionHandler implements ListSelectionListener {
  private final ItemTablePanel panel;

  SelectionHandler(ItemTablePanel panel) {
    this.panel = panel;
  }

  public void valueChanged(ListSelectionEvent e) {
    if(e.getValueIsAdjusting()) return;
    JTable table = ItemTablePanel.getTable(panel);
    int row = table.getSelectedRow();
    if(row < 0) {
      ItemTablePanel.setHtmlTextOf(panel, null);
      return;
    }
    Object node = table.getModel().getValueAt(row, 0);
    AttributeHolder holder;
    String title;
    if(node instanceof ItemMarker) {
      holder = ((ItemMarker) node).getItem();
      title = ItemTablePanel.labelText(((ItemMarker) node).getItem());
    } else {
      holder = ((ExpandableRow) node).section;
      title = ((ExpandableRow) node).section.getTitle();
    }
    Object description = holder.getAttribute(OptionSection.LONG_DESCRIPTION_KEY);
    ItemTablePanel.setHtmlTextOf(panel, "<html><b>" + title + "</b><br>" + (description != null ? description : "") + "</html>");
  }
}

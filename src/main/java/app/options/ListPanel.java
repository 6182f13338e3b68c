/*
 * Edits a list of entries: the list, and beside it one Remove button per entry. Removing an entry
 * keeps the selected entry selected, or selects the entry that took the removed one's place.
 */
package app.options;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ListPanel extends JPanel {
  private final EntryModel model = new EntryModel();
  private final JList<Object> list = new JList<>(model);
  private final JPanel buttons = new JPanel(new GridBagLayout());

  public ListPanel(Object[] entries) {
    super(new BorderLayout());
    for(Object entry : entries) model.addElement(entry);
    add(new JScrollPane(list), BorderLayout.CENTER);
    add(buttons, BorderLayout.EAST);
    rebuildButtons();
  }

  public Object[] getEntries() {
    return model.toArray();
  }

  private void rebuildButtons() {
    buttons.removeAll();
    GridBagSpec spec = new GridBagSpec();
    spec.gridX = 0;
    spec.fill = GridBagSpec.FILL_HORIZONTAL;
    for(int i = 0; i < model.getSize(); i++) {
      JButton remove = new JButton("Remove");
      remove.addActionListener(new IndexActionListener(this, i));
      spec.gridY = i;
      buttons.add(remove, spec.toConstraints());
    }
    buttons.revalidate();
    buttons.repaint();
  }

  Object getSelection() {
    return list.getSelectedValue();
  }

  void restore(Object selection, Object next) {
    if(selection == null) list.clearSelection();
    else list.setSelectedValue(model.contains(selection) ? selection : next, true);
  }

  static void removeAt(ListPanel panel, int index) {
    panel.model.remove(index);
    panel.rebuildButtons();
  }

  static EntryModel modelOf(ListPanel panel) {
    return panel.model;
  }

  static final class EntryModel extends DefaultListModel<Object> {
    /** The entry at the index, or null past the end. */
    Object getItem(int index) {
      return index < getSize() ? get(index) : null;
    }
  }
}

/*
 * Bound to one ListPanel index: saves the current selection, removes the entry at that index, then
 * restores using the saved selection and the model's item at that index.
 */
package app.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IndexActionListener implements ActionListener
{
  private final int index;
  private final ListPanel owner;

  IndexActionListener(ListPanel panel, int itemIndex)
  {
    owner = panel;
    index = itemIndex;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    Object selection = owner.getSelection();
    ListPanel.removeAt(owner, index);
    owner.restore(selection, ListPanel.modelOf(owner).getItem(index));
  }
}

/*
 * Focus and mouse listener for a SearchField: gaining focus selects all of its text unless a mouse
 * press on the unfocused field came first, which skips just that one select-all. Focus loss is
 * passed on to SearchField.onFocusLost.
 */
package app.options;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Selects the content of a search field as the field gains focus.
 */
class SelectAllFocusListener extends MouseAdapter implements FocusListener 
{

  private boolean suppressSelectAll;
  
  private final SearchField owner;
  
  public SelectAllFocusListener(SearchField field)
  {
    owner = field;
    suppressSelectAll = false;
  }
  
  public void focusGained(FocusEvent e)
  {
    if (!suppressSelectAll)
      owner.textField.selectAll();
    // Cleared after every focus gain, so a press suppresses only one select-all.
    suppressSelectAll = false;
  }

  public void focusLost(FocusEvent e)
  {
    SearchField.onFocusLost(owner, e);
  }
  
  // Ensure that focus-gained events caused by clicking inside the
  // field don't try to select the text; a press in the focused field brings no such event.
  public void mousePressed(MouseEvent e)
  {
    suppressSelectAll = !owner.textField.hasFocus();
  }
}

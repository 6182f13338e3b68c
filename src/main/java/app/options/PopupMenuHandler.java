/*
 * Keeps a PopupComboBox's popup-active flag in step with its popup menu, and tells the combo box
 * when the popup closes. The flag is set when the popup shows and when it is cancelled, and is
 * read when the popup hides. This listener never clears the flag.
 */
package app.options;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Popup menu listener that updates the popup state of an owning {@link PopupComboBox}.
 *
 */
class PopupMenuHandler implements PopupMenuListener {
  private final PopupComboBox owner;

  /**
   * Creates a menu listener that notifies the owning combo box of popup state changes.
   *
   * @param owner the owning combo box
   */
  PopupMenuHandler(PopupComboBox owner) {
    this.owner = owner;
  }

  /**
   * This method is called just before the popup menu is canceled.
   *
   * @param e the PopupMenuEvent
   */
  public void popupMenuCanceled(PopupMenuEvent e) {
    // On cancel the flag is set first, and popupClosed is always called whatever the flag held
    // before.
    PopupComboBox.setPopupActive(owner, true);
    owner.popupClosed();
  }

  /**
   * This method is called just before the popup menu goes away. All the methods in this interface are called
   * from the event dispatching thread.
   *
   * @param e the PopupMenuEvent
   */
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    // Hiding reports closure only while the flag is set.
    if(PopupComboBox.isPopupActive(owner)) owner.popupClosed();
  }

  /**
   * This method is called just before the popup menu becomes visible.
   *
   * @param e the PopupMenuEvent
   */
  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    // Setting the flag here lets the next hide report closure.
    PopupComboBox.setPopupActive(owner, true);
  }
}

/*
 * Offers a component's help action in a one-item popup menu. On a popup trigger it reads the
 * Action stored under the "HELP_ACTION_KEY" client property, puts the action's name on the menu
 * item and shows the menu at the mouse point. Choosing the item runs the action for the component
 * that was clicked.
 */
package app.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A mouse listener that offers the help action of a component in a popup menu on popup triggers.
 */
final class PopupHelpHandler implements MouseListener, ActionListener {
  private JPopupMenu popupMenu;
  private Action helpAction;
  private Object source;
  /**
   * One menu item and one menu are shared by every popup; showPopup relabels the item each time.
   */
  private JMenuItem menuItem = new JMenuItem();

  public PopupHelpHandler() {
    menuItem.addActionListener(this);
    popupMenu = new JPopupMenu();
    popupMenu.add(menuItem);
  }

  /**
   * isPopupTrigger is checked in every mouse callback because the trigger arrives on press on some
   * platforms and on release on others.
   */
  public void mouseClicked(MouseEvent e) { if(e.isPopupTrigger()) showPopup(e); }

  public void mouseEntered(MouseEvent e) { if(e.isPopupTrigger()) showPopup(e); }

  public void mouseExited(MouseEvent e) { if(e.isPopupTrigger()) showPopup(e); }

  public void mousePressed(MouseEvent e) { if(e.isPopupTrigger()) showPopup(e); }

  public void mouseReleased(MouseEvent e) { if(e.isPopupTrigger()) showPopup(e); }

  public void showPopup(MouseEvent e) {
    // Source and action are stored so that actionPerformed, which fires later from the menu, can
    // use them.
    source = e.getSource();
    helpAction = (Action)((JComponent)e.getComponent()).getClientProperty("HELP_ACTION_KEY");
    menuItem.setText((String)helpAction.getValue(Action.NAME));
    popupMenu.show(e.getComponent(), e.getX(), e.getY());
  }

  public void actionPerformed(ActionEvent e) {
    // The action receives the original source and its own ACTION_COMMAND_KEY value instead of the
    // menu item event.
    helpAction.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, (String)helpAction.getValue(Action.ACTION_COMMAND_KEY)));
  }
}

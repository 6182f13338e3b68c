/*
 * The hover timer's action: tells the owner where the mouse rested.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HoverAction implements ActionListener {
  private final HoverTimerListener listener;

  HoverAction(HoverTimerListener listener) {
    this.listener = listener;
  }

  public void actionPerformed(ActionEvent e) {
    HoverTimerListener.getOwner(listener).hovered(HoverTimerListener.getPosition(listener));
  }
}

/*
 * Runs an action once when its hotkey is released on a component: arm() listens for the key
 * through a HotkeyListener, the release triggers the action and disarms the owner.
 */
package app.table;

import java.awt.event.ActionEvent;
import javax.swing.Action;
import javax.swing.JComponent;

public class HotkeyOwner {
  final JComponent component;
  private final int hotkey;
  private final Action action;
  private boolean armed;
  private boolean busy;
  private HotkeyListener state;

  public HotkeyOwner(JComponent component, int hotkey, Action action) {
    this.component = component;
    this.hotkey = hotkey;
    this.action = action;
  }

  public void arm() {
    if (!armed) {
      armed = true;
      state = new HotkeyListener(this);
      component.addKeyListener(state);
    }
  }

  /** Runs the action and disarms the owner. */
  void trigger() {
    busy = true;
    try {
      action.actionPerformed(new ActionEvent(component, ActionEvent.ACTION_PERFORMED, null));
    } finally {
      busy = false;
      armed = false;
    }
  }

  static boolean isBusy(HotkeyOwner owner) {
    return owner.busy;
  }

  static boolean isArmed(HotkeyOwner owner) {
    return owner.armed;
  }

  static int getHotkey(HotkeyOwner owner) {
    return owner.hotkey;
  }

  static void setState(HotkeyOwner owner, HotkeyListener state) {
    owner.state = state;
  }
}

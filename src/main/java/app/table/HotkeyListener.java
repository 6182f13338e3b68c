/*
 * Fires the owner's action when its hotkey is released while it is armed and not busy, and
 * detaches itself once the owner is disarmed.
 */
package app.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class HotkeyListener implements KeyListener {
   private final HotkeyOwner owner;

   HotkeyListener(HotkeyOwner owner) {
      this.owner = owner;
   }

   public void keyTyped(KeyEvent event) {
   }

   public void keyPressed(KeyEvent event) {
   }

   public void keyReleased(KeyEvent event) {
      if (!HotkeyOwner.isBusy(this.owner) && HotkeyOwner.isArmed(this.owner) && event.getKeyCode() == HotkeyOwner.getHotkey(this.owner)) {
         this.owner.trigger();
      }

      // Checked after trigger, so a trigger that disarms the owner also detaches this listener on
      // the same key release.
      if (!HotkeyOwner.isArmed(this.owner)) {
         this.owner.component.removeKeyListener(this);
         HotkeyOwner.setState(this.owner, null);
      }

   }
}

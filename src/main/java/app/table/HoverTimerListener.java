/*
 * Restarts a one-shot timer on every pointer move and records the position, so the timer's action
 * fires only once the pointer has rested for the owner's hover delay.
 */
package app.table;

import app.geom.Location;

import javax.swing.Timer;

class HoverTimerListener extends PointerListener {
   private final Timer timer;
   private Location position;
   private final HoverOwner owner;

   HoverTimerListener(HoverOwner owner) {
      this.owner = owner;
      // The delay is read once here, so later changes to the owner's hover delay do not reach this
      // timer.
      this.timer = new Timer(this.owner.getHoverDelay(), new HoverAction(this));
      this.timer.setRepeats(false);
   }

   public void mouseMoved(double x, double y) {
      super.mouseMoved(x, y);
      this.position = new Location(x, y);
      this.timer.restart();
   }

   static Location getPosition(HoverTimerListener listener) {
      return listener.position;
   }

   static HoverOwner getOwner(HoverTimerListener listener) {
      return listener.owner;
   }

   static Location setPosition(HoverTimerListener listener, Location position) {
      return listener.position = position;
   }
}

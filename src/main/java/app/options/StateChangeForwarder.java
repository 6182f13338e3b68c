/*
 * Relays every ChangeEvent to its owner by calling updateState, ignoring the event's contents.
 */
package app.options;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listener that forwards state changes to an owning {@link ItemSpinner} instance.
 *
 */
class StateChangeForwarder implements ChangeListener {
  private final ItemSpinner owner;

  StateChangeForwarder(ItemSpinner owner) {
    this.owner = owner;
  }

  public void stateChanged(ChangeEvent event) {
    owner.updateState();
  }
}

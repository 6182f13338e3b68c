/*
 * Wraps an ActionDelegate as a named Swing action: invoking the action runs the delegate's perform
 * method on the target that ActionDelegate.getTarget reports for it.
 */
package app.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action subclass that delegates action invocations to its enclosing {@link ActionDelegate}.
 *
 */
class DelegatingAction extends AbstractAction {
  private final ActionDelegate owner;

  DelegatingAction(ActionDelegate owner, String name) {
    super(name);
    this.owner = owner;
  }

  /**
   * {@inheritDoc}
   */
  public void actionPerformed(ActionEvent event) {
    // The target is looked up on every invocation, so a change of target between invocations takes
    // effect.
    owner.perform(ActionDelegate.getTarget(owner));
  }

}

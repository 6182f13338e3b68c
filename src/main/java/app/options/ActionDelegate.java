/*
 * Work done on a target that can change: createAction gives a named Swing action that performs
 * the work on the target of the moment.
 */
package app.options;

import javax.swing.Action;

public abstract class ActionDelegate {
  private Object target;

  public void setTarget(Object target) {
    this.target = target;
  }

  public abstract void perform(Object target);

  public Action createAction(String name) {
    return new DelegatingAction(this, name);
  }

  static Object getTarget(ActionDelegate delegate) {
    return delegate.target;
  }
}

/*
 * Something that performs numbered commands in a context derived from the action event; it offers
 * Swing actions for its commands 1 and 3.
 */
package app.table;

import java.awt.event.ActionEvent;
import javax.swing.Action;

public abstract class ActionTarget {
  public Action getCommandOneAction(String name) {
    return new CommandOneAction(this, name);
  }

  public Action getCommandThreeAction(String name) {
    return new CommandThreeAction(this, name);
  }

  /** Performs the command in the context. */
  public abstract void perform(byte command, Object context);

  /** The context of a command fired by the event. */
  public abstract Object getContext(ActionEvent e);
}

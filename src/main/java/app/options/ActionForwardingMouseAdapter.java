/*
 * Turns each mouse release into an ACTION_PERFORMED event and hands it to one fixed
 * ActionListener. The event's modifiers come from the event being dispatched, and its command
 * comes from the source component's "JTextFieldJButtonEditor.actionCommand" client property.
 */
package app.options;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Creates an action event on each mouse release and passes it to the action event listener provided at
 * construction time. If the source is a {@link JComponent} that provides an action command via the client
 * property "JTextFieldJButtonEditor.actionCommand", that command is used.
 *
 */
final class ActionForwardingMouseAdapter extends MouseAdapter {
  private final ActionListener listener;

  ActionForwardingMouseAdapter(ActionListener listener) {
    this.listener = listener;
  }

  public void mouseReleased(MouseEvent e) {
    int modifiers = 0;

    // Modifiers are read from the event EventQueue is dispatching, which may be an input or action
    // event; for any other kind, or none, they stay 0.
    AWTEvent event = EventQueue.getCurrentEvent();

    if(event instanceof InputEvent) {
      modifiers = ((InputEvent)event).getModifiers();
    } else if(event instanceof ActionEvent) {
      modifiers = ((ActionEvent)event).getModifiers();
    }

    Object source = e.getSource();
    // The new event keeps the mouse event's source, and its timestamp is the queue's most recent
    // event time.
    listener.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, getActionCommand(source),
                                             EventQueue.getMostRecentEventTime(), modifiers));
  }

  /**
   * Attempts to obtain an action command for the supplied source. If the source is a {@link JComponent}
   * the value of its "JTextFieldJButtonEditor.actionCommand" client property is retrieved. If that property
   * is a {@link String} instance its value is returned, otherwise {@code null} is returned.
   *
   * @param source the source of an action event
   * @return an appropriate action command to be associated with the supplied event source, or {@code null}
   * if none can be determined
   */
  private static String getActionCommand(Object source) {
    // Sources that are not JComponents, or whose property is missing or not a String, get a null
    // command.
    if(source instanceof JComponent) {
      Object actionCommand = ((JComponent)source).getClientProperty("JTextFieldJButtonEditor.actionCommand");
      if(actionCommand instanceof String) return (String)actionCommand;
    }
    return null;
  }
}

/*
 * Mouse listener of a view that hands each event to handleMouse with its button, and dispatches
 * copies of events to another component at given coordinates.
 */
package app.table;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;

abstract class MouseTool extends MouseAdapter {
  private final ViewTransform transform;
  private final JComponent component;

  MouseTool(ViewTransform transform, JComponent component) {
    this.transform = transform;
    this.component = component;
  }

  JComponent getComponent() {
    return component;
  }

  public abstract void handleMouse(MouseEvent event, int button);

  /** The cursor to show while the tool handles the mouse. */
  public abstract Cursor currentCursor();

  /** Dispatches a copy of the event to the target, at (x, y) in the target's coordinates. */
  void dispatchMouse(JComponent target, MouseEvent event, int x, int y, int button) {
    target.dispatchEvent(new MouseEvent(target, event.getID(), event.getWhen(), event.getModifiersEx(), x, y,
        event.getClickCount(), event.isPopupTrigger(), button));
    ((JComponent) event.getComponent()).setCursor(currentCursor());
  }

  public void mousePressed(MouseEvent e) {
    handleMouse(e, e.getButton());
  }

  public void mouseReleased(MouseEvent e) {
    handleMouse(e, e.getButton());
  }

  public void mouseClicked(MouseEvent e) {
    handleMouse(e, e.getButton());
  }

  public void mouseMoved(MouseEvent e) {
    handleMouse(e, e.getButton());
  }

  public void mouseDragged(MouseEvent e) {
    handleMouse(e, e.getButton());
  }
}

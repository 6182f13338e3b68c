/*
 * Shows the first label text of the node the mouse rests on as the view's tool tip: moves go to a
 * HoverTimerListener, whose timer calls hovered once the mouse has rested for the hover delay.
 */
package app.table;

import app.geom.Location;
import app.reflect.NodeCursor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class HoverOwner extends MouseMotionAdapter {
  private final GraphModel view;
  private final int hoverDelay;
  private final HoverTimerListener listener;

  public HoverOwner(GraphModel view, int hoverDelay) {
    this.view = view;
    this.hoverDelay = hoverDelay;
    this.listener = new HoverTimerListener(this);
    view.addMouseMotionListener(this);
  }

  int getHoverDelay() {
    return hoverDelay;
  }

  public void mouseMoved(MouseEvent e) {
    listener.mouseMoved(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
  }

  /** Sets the tool tip to the text of the node at the location, or clears it. */
  void hovered(Location at) {
    String text = null;
    Diagram diagram = view.getDiagram();
    for (NodeCursor nc = diagram.nodeCursor(); nc.valid(); nc.next()) {
      Port p = diagram.portOf(nc.current());
      if (p.contains(at.x, at.y) && p.size() > 0) {
        text = p.get(0).getText();
      }
    }
    view.setToolTipText(text);
  }
}

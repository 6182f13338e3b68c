/*
 * A line tool of a view: pressing the mouse sets the anchor, and while it drags a horizontal guide
 * line through the anchor follows the mouse; releasing ends the guide.
 */
package app.table;

import app.geom.Location;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class LineTool extends MouseAdapter {
  private final GraphModel view;
  private Location anchor;
  private Highlighter guide;

  public LineTool(GraphModel view) {
    this.view = view;
  }

  /** Lets the tool follow the view's mouse. */
  public void install() {
    view.addMouseListener(this);
    view.addMouseMotionListener(this);
  }

  Location getAnchor() {
    return anchor;
  }

  public void mousePressed(MouseEvent e) {
    anchor = new Location(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
  }

  public void mouseDragged(MouseEvent e) {
    if (guide != null) {
      view.remove(guide);
    }
    guide = new MouseLinePainter(this, new Location(view.toWorldX(e.getX()), view.toWorldY(e.getY())));
    view.add(guide);
  }

  public void mouseReleased(MouseEvent e) {
    if (guide != null) {
      view.remove(guide);
      guide = null;
    }
  }
}

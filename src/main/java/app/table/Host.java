/*
 * The magnifier mode of a view: while active, a magnifying lens follows the mouse over the view.
 */
package app.table;

import app.geom.Location;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class Host extends MouseMotionAdapter {
  final GraphModel view;
  private MagnifierView lens;

  public Host(GraphModel view) {
    this.view = view;
  }

  /** Adds the lens to the view and lets it follow the mouse. */
  public void activate() {
    lens = new MagnifierView(this, new GraphModel());
    view.add(lens);
    view.addMouseMotionListener(this);
  }

  public void deactivate() {
    view.removeMouseMotionListener(this);
    view.remove(lens);
    lens = null;
  }

  public void mouseMoved(MouseEvent e) {
    lens.setLocation(new Location(view.toWorldX(e.getX()), view.toWorldY(e.getY())));
    view.repaint();
  }

  public void mouseDragged(MouseEvent e) {
    mouseMoved(e);
  }

  Diagram getDiagram() {
    return view.getDiagram();
  }

  /** The lens of the mode, which it must not paint into itself. */
  static Highlighter getCurrent(Host host) {
    return host.lens;
  }
}

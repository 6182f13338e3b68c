/*
 * Base of the view's edit modes. While active it listens to the view's mouse: a press on a node
 * grabs it and a drag moves it, through the drag constraint of the mode (grid, boundary, axis,
 * obstacles) when one is set. It records the last move, drag and handled event and can run as a
 * key mode that a KeyMouseBridge ends when the release key goes up.
 */
package app.table;

import app.geom.Location;
import app.reflect.NodeCursor;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

public class InputMode extends MouseAdapter {
  GraphModel view;
  MouseEvent lastMoveEvent;
  MouseEvent lastDragEvent;
  MouseEvent lastHandledEvent;
  /** The grabbed node's current (constrained) position. */
  Location current;
  private boolean modifierDown;
  private boolean locked;
  private boolean keyModeActive;
  private int releaseKey;
  private KeyMouseBridge keyListener;
  private BendDragBase constraint;
  private List obstacles = new ArrayList();
  /** The node being moved, or null. */
  Port grabbed;
  private double grabDx;
  private double grabDy;
  private Location origin;
  private BendDragBase active;
  private Highlighter handle;
  private boolean handleShown;

  public void activate(GraphModel view) {
    this.view = view;
    view.addMouseListener(this);
    view.addMouseMotionListener(this);
  }

  public void deactivate() {
    view.removeMouseListener(this);
    view.removeMouseMotionListener(this);
  }

  /** Activates the mode for as long as the key is held: its release finishes the mode. */
  public void activateWhileHeld(GraphModel view, int releaseKey) {
    activate(view);
    this.releaseKey = releaseKey;
    keyModeActive = true;
    keyListener = new KeyMouseBridge(this);
    view.addKeyListener(keyListener);
  }

  /** A locked mode is not finished by its release key. */
  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public void finishMode() {
    keyModeActive = false;
    deactivate();
  }

  /** Sets the constraint applied to every drag, or null for free moves. */
  void setConstraint(BendDragBase constraint) {
    this.constraint = constraint;
  }

  /** Obstacles the moved node snaps to; while there are any they replace the set constraint. */
  public void setObstacles(List obstacles) {
    this.obstacles = obstacles;
  }

  /** Whether a change of the modifier key alone replays the last mouse event. */
  protected boolean tracksModifiers() {
    return false;
  }

  protected int getModifierMask() {
    return InputEvent.SHIFT_MASK;
  }

  /** The constraint for a drag starting at the given position. */
  BendDragBase createConstraint(Location origin) {
    return obstacles.isEmpty() ? constraint : new ObstacleMoveConstrainer(10, view, 10, origin, obstacles);
  }

  /** The constraint to apply to the given drag event. */
  BendDragBase constraintFor(MouseEvent e) {
    return active;
  }

  public void mousePressed(MouseEvent e) {
    record(e);
    lastHandledEvent = e;
    double x = view.toWorldX(e.getX()), y = view.toWorldY(e.getY());
    Diagram diagram = view.getDiagram();
    grabbed = null;
    for (NodeCursor nc = diagram.nodeCursor(); nc.valid(); nc.next()) {
      Port port = diagram.portOf(nc.current());
      if (port.contains(x, y)) {
        grabbed = port;
      }
    }
    if (grabbed == null) {
      return;
    }
    grabDx = x - grabbed.getX();
    grabDy = y - grabbed.getY();
    origin = current = new Location(grabbed.getX(), grabbed.getY());
    active = createConstraint(origin);
    handle = active == null ? null : active.createHandle(new BendContext(origin), origin);
  }

  public void mouseDragged(MouseEvent e) {
    record(e);
    lastDragEvent = e;
    if (grabbed == null) {
      return;
    }
    double x = view.toWorldX(e.getX()) - grabDx, y = view.toWorldY(e.getY()) - grabDy;
    Point2D.Double p = new Point2D.Double(x, y);
    BendDragBase c = constraintFor(e);
    if (c != active) {
      // the event switched the constraint (e.g. a modifier): show the new one's feedback instead
      showHandle(false);
      active = c;
      handle = c == null ? null : c.createHandle(new BendContext(origin), origin);
    }
    byte bits = c == null ? 0 : c.snapPoint(new Location(x, y), p, (byte) 0);
    grabbed.setCoords(p.x, p.y);
    current = new Location(p.x, p.y);
    showHandle(c != null && handle != null && c.accepts(origin, current, bits));
    view.getDiagram().updateViews();
  }

  public void mouseReleased(MouseEvent e) {
    record(e);
    lastHandledEvent = e;
    showHandle(false);
    grabbed = null;
    active = null;
  }

  public void mouseMoved(MouseEvent e) {
    record(e);
    lastMoveEvent = e;
  }

  private void record(MouseEvent e) {
    modifierDown = (e.getModifiers() & getModifierMask()) != 0;
  }

  private void showHandle(boolean show) {
    if (show != handleShown && handle != null) {
      if (show) {
        view.add(handle);
      } else {
        view.remove(handle);
      }
      handleShown = show;
    }
  }

  static boolean wasModifierDown(InputMode mode) {
    return mode.modifierDown;
  }

  static boolean isLocked(InputMode mode) {
    return mode.locked;
  }

  static boolean isKeyModeActive(InputMode mode) {
    return mode.keyModeActive;
  }

  static int getReleaseKey(InputMode mode) {
    return mode.releaseKey;
  }

  static void setKeyListener(InputMode mode, KeyMouseBridge listener) {
    mode.keyListener = listener;
  }
}

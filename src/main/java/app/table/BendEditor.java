/*
 * Edit mode that moves the grabbed node and snaps it to the positions of the other nodes: near
 * such a position it jumps there (NodeSnapper); with Shift held the move also keeps to its main
 * axis and each coordinate snaps on its own (BendDragHandler). The snap distance is in screen
 * pixels.
 */
package app.table;

import app.geom.Location;
import app.reflect.NodeCursor;

import java.awt.event.MouseEvent;

public class BendEditor extends InputMode {
  GraphModel viewTransform;
  /** The grabbed node's position when the drag began. */
  Location origin;
  private final double snapDistance;
  private BendDragBase axisLock;
  private BendDragBase snapper;

  public BendEditor(double snapDistance) {
    this.snapDistance = snapDistance;
  }

  public void activate(GraphModel view) {
    super.activate(view);
    viewTransform = view;
  }

  protected boolean tracksModifiers() {
    return true;
  }

  BendDragBase createConstraint(Location origin) {
    this.origin = origin;
    ArrowPainter feedback = new ArrowPainter();
    feedback.addHead(origin);
    axisLock = new BendDragHandler(this, 1, feedback, origin, new BendInfo());
    snapper = new NodeSnapper(this, 1);
    return snapper;
  }

  BendDragBase constraintFor(MouseEvent e) {
    return (e.getModifiers() & getModifierMask()) != 0 ? axisLock : snapper;
  }

  static double getSnapDistance(BendEditor be) {
    return be.snapDistance;
  }

  /** The snap distance in diagram units. */
  static double getSnapScope(BendEditor be) {
    return be.snapDistance / be.viewTransform.getScale();
  }

  /** The position of another node nearest to (x, y) within the scope, or null. */
  static Location findSnapLocation(BendEditor be, double x, double y, double scope) {
    Location best = null;
    double bestDistance = scope;
    Diagram diagram = be.viewTransform.getDiagram();
    for (NodeCursor nc = diagram.nodeCursor(); nc.valid(); nc.next()) {
      Port p = diagram.portOf(nc.current());
      double d = Math.hypot(p.getX() - x, p.getY() - y);
      if (p != be.grabbed && d <= bestDistance) {
        best = new Location(p.getX(), p.getY());
        bestDistance = d;
      }
    }
    return best;
  }

  /**
   * Shifts (x, y) by the offset, then snaps each coordinate to the nearest coordinate of another
   * node, or of the origin, that lies within the distance.
   */
  static Location snapLocation(BendEditor be, double x, double y, double distance, Location origin, Offset shift) {
    double sx = x + shift.dx, sy = y + shift.dy;
    double bx = snap(sx, origin.x, distance), by = snap(sy, origin.y, distance);
    // how far each coordinate moved to snap; unbounded while it has not snapped
    double ex = bx == origin.x ? Math.abs(bx - sx) : Double.MAX_VALUE;
    double ey = by == origin.y ? Math.abs(by - sy) : Double.MAX_VALUE;
    Diagram diagram = be.viewTransform.getDiagram();
    for (NodeCursor nc = diagram.nodeCursor(); nc.valid(); nc.next()) {
      Port p = diagram.portOf(nc.current());
      if (p != be.grabbed) {
        bx = Math.abs(p.getX() - sx) < ex ? snap(sx, p.getX(), distance) : bx;
        ex = bx == p.getX() ? Math.abs(bx - sx) : ex;
        by = Math.abs(p.getY() - sy) < ey ? snap(sy, p.getY(), distance) : by;
        ey = by == p.getY() ? Math.abs(by - sy) : ey;
      }
    }
    return new Location(bx, by);
  }

  private static double snap(double value, double target, double distance) {
    return Math.abs(target - value) <= distance ? target : value;
  }
}

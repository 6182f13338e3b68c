/*
 * A port on a node view where edges attach: a point at an offset from the node's centre, counted
 * as hit within 3 units.
 */
package app.table;

public class BendPort {
  private final Port port;
  private final double dx;
  private final double dy;
  private boolean active = true;

  public BendPort(Port port, double dx, double dy) {
    this.port = port;
    this.dx = dx;
    this.dy = dy;
  }

  public Port getPort() {
    return port;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  double dx() {
    return dx;
  }

  double dy() {
    return dy;
  }

  /** The port the edge view's source end is attached to, or null. */
  public static BendPort sourceBendOf(NodeView view) {
    return view.sourceBend;
  }

  public static BendPort targetBendOf(NodeView view) {
    return view.targetBend;
  }

  public static void setSourceBend(BendPort port, NodeView view) {
    view.sourceBend = port;
    view.fireChanged();
  }

  public static void setTargetBend(BendPort port, NodeView view) {
    view.targetBend = port;
    view.fireChanged();
  }

  public boolean contains(double x, double y) {
    return Math.abs(port.getOffsetX() + dx - x) <= 3 && Math.abs(port.getOffsetY() + dy - y) <= 3;
  }
}

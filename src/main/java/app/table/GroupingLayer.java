/*
 * Edit mode that moves the grabbed node and, while it is dragged, outlines the node it would be
 * dropped into: the topmost other node under the drop point, painted by a DropTargetPainter.
 */
package app.table;

import app.reflect.NodeCursor;
import app.reflect.Vertex;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

public class GroupingLayer extends InputMode {
  private final DropTargetPainter painter = new DropTargetPainter(this);
  private Point2D dropPoint;

  public void mousePressed(MouseEvent e) {
    super.mousePressed(e);
    if (grabbed != null) {
      view.add(painter);
    }
  }

  public void mouseDragged(MouseEvent e) {
    dropPoint = new Point2D.Double(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
    super.mouseDragged(e);
  }

  public void mouseReleased(MouseEvent e) {
    super.mouseReleased(e);
    view.remove(painter);
    dropPoint = null;
  }

  Diagram getGraph() {
    return view.getDiagram();
  }

  /** The topmost node other than the dragged one whose view contains the point, or null. */
  Object getGroupingDropTarget(Object dragged, Object point) {
    if (dragged == null || point == null) {
      return null;
    }
    Point2D p = (Point2D) point;
    Vertex target = null;
    for (NodeCursor nc = getGraph().nodeCursor(); nc.valid(); nc.next()) {
      if (nc.current() != dragged && getGraph().portOf(nc.current()).contains(p.getX(), p.getY())) {
        target = nc.current();
      }
    }
    return target;
  }

  Shape shapeOf(Port port) {
    return port.bounds.getBounds2D();
  }

  void paintDropTarget(Graphics2D g, Port port) {
    java.awt.Stroke stroke = g.getStroke();
    g.setColor(Color.GREEN.darker());
    g.setStroke(new BasicStroke(3));
    g.draw(shapeOf(port));
    g.setStroke(stroke);
  }

  static Object draggedNode(GroupingLayer gl) {
    return gl.grabbed == null ? null : gl.grabbed.getNode();
  }

  static Object dropPoint(GroupingLayer gl) {
    return gl.dropPoint;
  }
}

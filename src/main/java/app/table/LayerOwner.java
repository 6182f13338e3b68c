/*
 * Highlights the node under the mouse of a view: while installed, a SelectionPainter on the view
 * paints the node view the mouse is over once more through the view's renderer.
 */
package app.table;

import app.reflect.Vertex;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class LayerOwner extends MouseMotionAdapter {
  private final GraphModel view;
  private final SelectionPainter painter = new SelectionPainter(this);

  public LayerOwner(GraphModel view) {
    this.view = view;
  }

  public void install() {
    view.add(painter);
    view.addMouseMotionListener(this);
  }

  public void uninstall() {
    view.removeMouseMotionListener(this);
    view.remove(painter);
  }

  public void mouseMoved(MouseEvent e) {
    Vertex node = view.hitTest(view.toWorldX(e.getX()), view.toWorldY(e.getY()),
        EdgeIteratorSource.FLAG_1, true).getHitNode();
    painter.setTarget(node == null ? null : view.getDiagram().portOf(node));
    view.repaint();
  }

  static GraphPainter renderer(LayerOwner owner) {
    return owner.view.getRenderer();
  }
}

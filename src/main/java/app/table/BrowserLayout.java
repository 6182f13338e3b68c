/*
 * Browses a diagram node by node: going to a node marks it with an animation and selects it when
 * the animation ends (a SelectionCallback).
 */
package app.table;

import app.reflect.NodeCursor;
import app.reflect.Vertex;

public class BrowserLayout {
  private final Diagram diagram;
  private final Animator animator;

  public BrowserLayout(Diagram diagram, Animator animator) {
    this.diagram = diagram;
    this.animator = animator;
  }

  public void browseTo(Vertex node) {
    Port port = diagram.portOf(node);
    animator.play(animator.mark(port.getOffsetX(), port.getOffsetY(), false), new SelectionCallback(this, node));
  }

  /** Makes the node the only selected node. */
  void selectNode(Vertex node) {
    for (NodeCursor nc = diagram.selectedNodes(); nc.valid(); nc.next()) {
      diagram.setSelected(nc.current(), false);
    }
    diagram.setSelected(node, true);
  }
}

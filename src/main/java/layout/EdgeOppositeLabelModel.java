/*
 * Places a node label on the side of its node that faces away from the node's edges: the label
 * sits beyond the node's border opposite the mean direction towards the neighbours (below the node
 * when it has none).
 */
package layout;

import app.geom.Bounds;
import app.geom.Size;
import app.reflect.EdgeCursor;
import app.reflect.Vertex;
import app.table.Diagram;
import app.table.Port;

public class EdgeOppositeLabelModel implements LabelModel {
  private final Diagram diagram;
  private final Vertex node;

  public EdgeOppositeLabelModel(Diagram diagram, Vertex node) {
    this.diagram = diagram;
    this.node = node;
  }

  public Object getDefaultValue() {
    return null;
  }

  public Object createValue(Bounds bounds, Object owner) {
    return null;
  }

  public Bounds getLabelBounds(Size size, Port owner, Object value) {
    double cx = owner.getX() + owner.getWidth() / 2, cy = owner.getY() + owner.getHeight() / 2;
    double dx = 0, dy = 0;
    if (diagram != null && node != null && node.getGraph() == diagram) {
      for (EdgeCursor ec = node.edges(); ec.valid(); ec.next()) {
        Port other = diagram.portOf(ec.current().opposite(node));
        dx += other.getX() + other.getWidth() / 2 - cx;
        dy += other.getY() + other.getHeight() / 2 - cy;
      }
    }
    double length = Math.hypot(dx, dy);
    double ux = length == 0 ? 0 : -dx / length, uy = length == 0 ? 1 : -dy / length;
    // the point where the ray from the centre leaves the node, pushed out by half the label
    double t = Math.min(ux == 0 ? Double.MAX_VALUE : owner.getWidth() / 2 / Math.abs(ux),
        uy == 0 ? Double.MAX_VALUE : owner.getHeight() / 2 / Math.abs(uy));
    double lx = cx + ux * t + ux * size.getWidth() / 2 - size.getWidth() / 2;
    double ly = cy + uy * t + uy * size.getHeight() / 2 - size.getHeight() / 2;
    return new Bounds(lx, ly + size.getHeight(), size.getWidth(), size.getHeight(), 0, -1);
  }
}

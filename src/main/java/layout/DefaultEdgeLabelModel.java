/*
 * The edge label model the label factory uses when a layouter names none: the value is the offset
 * of the label's upper-left corner from the middle of the edge's end points.
 */
package layout;

import app.geom.Bounds;
import app.geom.Location;
import app.geom.Size;
import app.table.NodeView;

import java.awt.geom.Point2D;

public class DefaultEdgeLabelModel implements Model {
  public Object createValue(Bounds bounds, Object edge, Object source, Object target) {
    Point2D mid = middle((NodeView) edge);
    Location at = bounds.location();
    return new LabelOffset(at.x - mid.getX(), at.y - mid.getY());
  }

  public Bounds getLabelBounds(Size size, Object edgeView, Object value) {
    Point2D mid = middle((NodeView) edgeView);
    LabelOffset offset = value instanceof LabelOffset ? (LabelOffset) value
        : new LabelOffset(-size.getWidth() / 2, -size.getHeight() / 2);
    double x = mid.getX() + offset.dx, y = mid.getY() + offset.dy;
    return new Bounds(x, y + size.getHeight(), size.getWidth(), size.getHeight(), 0, -1);
  }

  private static Point2D middle(NodeView view) {
    Point2D s = view.getStartPoint(), t = view.getEndPoint();
    return new Point2D.Double((s.getX() + t.getX()) / 2, (s.getY() + t.getY()) / 2);
  }
}

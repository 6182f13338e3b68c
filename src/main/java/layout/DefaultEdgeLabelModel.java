/*
 * The edge label model the label factory uses when a layouter names none: the value is the offset
 * of the label's upper-left corner from the point halfway along the edge's path. As places it offers
 * the label centred on that middle and moved off it to either side of the edge and along it.
 */
package layout;

import app.geom.Bounds;
import app.geom.Location;
import app.geom.Rect;
import app.geom.Segment;
import app.geom.SegmentList;
import app.geom.Size;
import app.reflect.NodeList;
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
    return place(size, mid.getX(), mid.getY(), value);
  }

  /** Null: the label is centred on the middle. */
  public Object getDefaultParameter() {
    return null;
  }

  /** The middle is taken between the centres of the two end boxes. */
  public Bounds placeLabel(Size size, Slot slot, Position source, Position target, Object value) {
    return place(size, (source.getX() + source.getWidth() / 2 + target.getX() + target.getWidth() / 2) / 2,
        (source.getY() + source.getHeight() / 2 + target.getY() + target.getHeight() / 2) / 2, value);
  }

  /**
   * Centred on the point halfway along the path (on the edge), and moved by the label's size
   * plus the preferred distance up, down, left and right.
   */
  public NodeList getCandidates(Connector label, SegmentList path, Rect source, Rect target) {
    Location mid = halfway(path);
    Rect box = label.getBox();
    double w = box.width, h = box.height, gap = Math.max(0.0, label.getAttributes().getDistance());
    double[][] offsets = {{0, 0}, {0, -h / 2 - gap}, {0, h / 2 + gap}, {-w / 2 - gap, 0}, {w / 2 + gap, 0}};
    NodeList candidates = new NodeList();
    for (int i = 0; i < offsets.length; i++) {
      LabelOffset value = new LabelOffset(offsets[i][0] - w / 2, offsets[i][1] - h / 2);
      candidates.add(new Evaluation(place(new Size(w, h), mid.x, mid.y, value), value, label, i == 0));
    }
    return candidates;
  }

  private static Bounds place(Size size, double midX, double midY, Object value) {
    LabelOffset offset = value instanceof LabelOffset ? (LabelOffset) value
        : new LabelOffset(-size.getWidth() / 2, -size.getHeight() / 2);
    double x = midX + offset.dx, y = midY + offset.dy;
    return new Bounds(x, y + size.getHeight(), size.getWidth(), size.getHeight(), 0, -1);
  }

  private static Point2D middle(NodeView view) {
    Point2D s = view.getStartPoint(), t = view.getEndPoint();
    Location[] points = new Location[view.pointCount() + 2];
    points[0] = new Location(s.getX(), s.getY());
    for (int i = 0; i < view.pointCount(); i++) {
      points[i + 1] = view.getPoint(i).getLocation();
    }
    points[points.length - 1] = new Location(t.getX(), t.getY());
    Location mid = halfway(new SegmentList(points));
    return new Point2D.Double(mid.x, mid.y);
  }

  /** The point halfway along the path. */
  private static Location halfway(SegmentList path) {
    double half = 0;
    for (int i = 0; i < path.segmentCount(); i++) {
      half += path.getSegment(i).getLength() / 2;
    }
    for (int i = 0; ; i++) {
      Segment s = path.getSegment(i);
      if (half <= s.getLength() || i == path.segmentCount() - 1) {
        double f = s.getLength() == 0 ? 0 : half / s.getLength();
        return new Location(s.getStart().x + f * s.getDeltaX(), s.getStart().y + f * s.getDeltaY());
      }
      half -= s.getLength();
    }
  }
}

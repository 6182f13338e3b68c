/*
 * How far the labels of a node reach out of the node's box on each side. NONE is no reach; the
 * labels of a diagram's node views give the others.
 */
package layout;

import app.geom.Rect;
import app.reflect.Vertex;
import app.table.Diagram;
import app.table.Port;

public class LabelMetrics {
  public static final LabelMetrics NONE = new LabelMetrics(0, 0, 0, 0);

  public final double left;
  public final double top;
  public final double right;
  public final double bottom;

  private LabelMetrics(double left, double top, double right, double bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /** The reach of the node's labels; NONE when the node has no label outside its box. */
  public static LabelMetrics of(Context context, Vertex v) {
    Port port = context instanceof Diagram ? ((Diagram) context).portOf(v) : null;
    if (port == null) {
      return NONE;
    }
    Rect node = context.boundsOf(v);
    double left = 0, top = 0, right = 0, bottom = 0;
    for (int i = 0; i < port.size(); i++) {
      Rect box = port.get(i).getBox();
      left = Math.max(left, node.x - box.x);
      top = Math.max(top, node.y - box.y);
      right = Math.max(right, box.x + box.width - node.x - node.width);
      bottom = Math.max(bottom, box.y + box.height - node.y - node.height);
    }
    return left + top + right + bottom == 0 ? NONE : new LabelMetrics(left, top, right, bottom);
  }

  /** The node's box grown by the reach of its labels. */
  public static Rect nodeShape(Context context, Vertex v) {
    Rect r = context.boundsOf(v);
    LabelMetrics m = of(context, v);
    return new Rect(r.x - m.left, r.y - m.top, r.width + m.left + m.right, r.height + m.top + m.bottom);
  }
}

/*
 * Places an edge label: a model value stands for a place along the edge.
 */
package layout;

import app.geom.Bounds;
import app.geom.Rect;
import app.geom.SegmentList;
import app.geom.Size;
import app.reflect.NodeList;

public interface Model {
  /** The value for a label at the given box; edge, source and target are the diagram's keys. */
  Object createValue(Bounds bounds, Object edge, Object source, Object target);

  /** The box of a label of the given size at the value's place on the edge view. */
  Bounds getLabelBounds(Size size, Object edgeView, Object value);

  /** The value of a label that was given no place. */
  Object getDefaultParameter();

  /** The box of a label of the given size at the value's place, from the layout graph's edge. */
  Bounds placeLabel(Size size, Slot slot, Position source, Position target, Object value);

  /** The places (Evaluation objects) the model offers the label, from the edge's path. */
  NodeList getCandidates(Connector label, SegmentList path, Rect source, Rect target);
}

/*
 * Places an edge label: a model value stands for a place along the edge.
 */
package layout;

import app.geom.Bounds;
import app.geom.Size;

public interface Model {
  /** The value for a label at the given box; edge, source and target are the diagram's keys. */
  Object createValue(Bounds bounds, Object edge, Object source, Object target);

  /** The box of a label of the given size at the value's place on the edge view. */
  Bounds getLabelBounds(Size size, Object edgeView, Object value);
}

/*
 * Places a node label: a model value stands for a place next to or inside the owner's bounds.
 */
package layout;

import app.geom.Bounds;
import app.geom.Size;
import app.table.Port;

public interface LabelModel {
  Object getDefaultValue();

  /** The value whose place comes nearest to the given box; owner is the node view. */
  Object createValue(Bounds bounds, Object owner);

  /** The box of a label of the given size at the value's place, in diagram coordinates. */
  Bounds getLabelBounds(Size size, Port owner, Object value);
}

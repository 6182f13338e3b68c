/*
 * Places a label anywhere: its value is a LabelOffset from the owner's upper-left corner.
 */
package layout;

import app.geom.Bounds;
import app.geom.Location;
import app.geom.Size;
import app.table.Port;

/**
 * Stores a label's place as a LabelOffset from the owner port's x and y: createValue subtracts the
 * port's position from a box's location, and getLabelBounds adds the offset back.
 */
public class FreeLabelModel implements LabelModel {
  public Object getDefaultValue() {
    return new LabelOffset(0, 0);
  }

  public Object createValue(Bounds bounds, Object owner) {
    Port port = (Port) owner;
    Location at = bounds.location();
    return new LabelOffset(at.x - port.getX(), at.y - port.getY());
  }

  public Bounds getLabelBounds(Size size, Port owner, Object value) {
    // Value must be a non-null LabelOffset, or this cast or the field reads fail. With the owner
    // at (10,20) and offset (5,-3), x is 15 and y is 17.
    LabelOffset offset = (LabelOffset) value;
    double x = owner.getX() + offset.dx;
    double y = owner.getY() + offset.dy;
    return new Bounds(x, y + size.getHeight(), size.getWidth(), size.getHeight(), 0, -1);
  }
}

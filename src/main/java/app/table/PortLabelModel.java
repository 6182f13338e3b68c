/*
 * Places a node label centred on one of its node's ports; the value is the BendPort.
 */
package app.table;

import app.geom.Bounds;
import app.geom.Size;
import layout.LabelModel;

public class PortLabelModel implements LabelModel {
  /** The port the value names if it belongs to the given node view, else null. */
  public static BendPort findPort(Port owner, Object value) {
    return value instanceof BendPort && ((BendPort) value).getPort() == owner
        ? (BendPort) value : null;
  }

  public Object getDefaultValue() {
    return null;
  }

  public Object createValue(Bounds bounds, Object owner) {
    Port port = (Port) owner;
    return new BendPort(port, bounds.location().x + bounds.getWidth() / 2 - port.getOffsetX(),
        bounds.location().y + bounds.getHeight() / 2 - port.getOffsetY());
  }

  public Bounds getLabelBounds(Size size, Port owner, Object value) {
    double cx = owner.getOffsetX(), cy = owner.getOffsetY();
    if (value instanceof BendPort) {
      BendPort p = (BendPort) value;
      cx += p.dx();
      cy += p.dy();
    }
    return new Bounds(cx - size.getWidth() / 2, cy + size.getHeight() / 2, size.getWidth(),
        size.getHeight(), 0, -1);
  }
}

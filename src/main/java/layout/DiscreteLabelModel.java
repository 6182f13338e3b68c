/*
 * Places a label at one of a set of positions around or inside the owner, kept apart from the
 * owner's border by a distance. Values are Integer bit codes: 1 north, 2 north-west, 4 north-east,
 * 8 east, 16 west, 32 south, 64 south-west, 128 south-east (outside), and 256 centre, 512 bottom,
 * 1024 top, 2048 left, 4096 right, 8192 top-left, 16384 top-right, 32768 bottom-left,
 * 65536 bottom-right (inside). The mode is the set of allowed codes.
 */
package layout;

import app.geom.Bounds;
import app.geom.Location;
import app.geom.Size;
import app.table.Port;

public class DiscreteLabelModel implements LabelModel {
  private final int mode;
  private double distance;

  public DiscreteLabelModel(int mode, double distance) {
    this.mode = mode;
    this.distance = distance;
  }

  public int getMode() {
    return mode;
  }

  public double getDistance() {
    return distance;
  }

  public void setDistance(double distance) {
    this.distance = distance;
  }

  public boolean isValueValid(Object value) {
    return value instanceof Integer && Integer.bitCount((Integer) value) == 1
        && (mode & (Integer) value) != 0;
  }

  public Object getDefaultValue() {
    return Integer.lowestOneBit(mode);
  }

  /** The allowed position whose box lies nearest to the given box. */
  public Object createValue(Bounds bounds, Object owner) {
    Location at = bounds.location();
    Size size = new Size(bounds.getWidth(), bounds.getHeight());
    int best = Integer.lowestOneBit(mode);
    double bestDistance = Double.MAX_VALUE;
    for (int code = 1; code <= 65536; code <<= 1) {
      if ((mode & code) == 0) {
        continue;
      }
      Location place = getLabelBounds(size, (Port) owner, code).location();
      double d = place.distance(at);
      if (d < bestDistance) {
        bestDistance = d;
        best = code;
      }
    }
    return best;
  }

  public Bounds getLabelBounds(Size size, Port owner, Object value) {
    double w = size.getWidth(), h = size.getHeight(), d = distance;
    double ox = owner.getX(), oy = owner.getY(), ow = owner.getWidth(), oh = owner.getHeight();
    double left = ox - d - w, right = ox + ow + d, above = oy - d - h, below = oy + oh + d;
    double midX = ox + (ow - w) / 2, midY = oy + (oh - h) / 2;
    double inLeft = ox + d, inRight = ox + ow - d - w, inTop = oy + d, inBottom = oy + oh - d - h;
    double x, y;
    switch ((Integer) value) {
      case 1: x = midX; y = above; break;
      case 2: x = left; y = above; break;
      case 4: x = right; y = above; break;
      case 8: x = right; y = midY; break;
      case 16: x = left; y = midY; break;
      case 32: x = midX; y = below; break;
      case 64: x = left; y = below; break;
      case 128: x = right; y = below; break;
      case 512: x = midX; y = inBottom; break;
      case 1024: x = midX; y = inTop; break;
      case 2048: x = inLeft; y = midY; break;
      case 4096: x = inRight; y = midY; break;
      case 8192: x = inLeft; y = inTop; break;
      case 16384: x = inRight; y = inTop; break;
      case 32768: x = inLeft; y = inBottom; break;
      case 65536: x = inRight; y = inBottom; break;
      default: x = midX; y = midY;
    }
    return new Bounds(x, y + h, w, h, 0, -1);
  }
}

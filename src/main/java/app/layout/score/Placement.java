/*
 * Stand-in for the final grid placement of labels: apply snaps the chosen places of a solution to
 * the grid (when snapping is on) by moving their boxes' upper-left corners to the nearest grid
 * point. The margin, gap, compaction and rotation settings are kept but not used by the stand-in.
 */
package app.layout.score;

import app.geom.Bounds;
import app.geom.Location;
import app.geom.Rect;
import layout.AreaShape;
import layout.Connector;
import layout.Context;
import layout.Element;

class Placement {
  private double gridSize = 5.0;
  private double margin;
  private double minGap;
  private boolean snap;
  private boolean compact;
  private boolean rotated;
  private Context context;

  void setGridSize(double gridSize) {
    this.gridSize = gridSize;
  }

  void setMargin(double margin) {
    this.margin = margin;
  }

  void setMinGap(double minGap) {
    this.minGap = minGap;
  }

  void setSnap(boolean snap) {
    this.snap = snap;
  }

  void setCompact(boolean compact) {
    this.compact = compact;
  }

  void setRotated(boolean rotated) {
    this.rotated = rotated;
  }

  void apply(Context context, Solution solution) {
    this.context = context;
    if (!snap) {
      return;
    }
    for (Object o : solution) {
      Bounds b = ((Element) o).getBounds();
      Location at = b.location();
      b.setLocation(new Location(Math.round(at.x / gridSize) * gridSize, Math.round(at.y / gridSize) * gridSize));
    }
  }

  /** The box of an edge label: the given place (a Bounds) when there is one, else its own box. */
  static Rect connectorBounds(Placement placement, Connector label, Object place) {
    return place instanceof Bounds ? ((Bounds) place).getBoundingBox() : label.getBox();
  }

  /** The box of a node label at the given place (a Bounds). */
  static Rect shapeBounds(Placement placement, AreaShape label, Object place) {
    return ((Bounds) place).getBoundingBox();
  }

  static Context getContext(Placement placement) {
    return placement.context;
  }
}

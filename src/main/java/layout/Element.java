/*
 * A box a label may take: its oriented bounds and the axis-parallel box around them, the label it
 * belongs to and how the placement rates it. reset() moves the label to this place.
 */
package layout;

import app.geom.Bounds;
import app.geom.Rect;
import app.geom.Reference;

public interface Element extends Reference {
  Rect getBoundingBox();

  Bounds getBounds();

  /** The label this place belongs to. */
  LabelShape getShape();

  double getWidth();

  double getHeight();

  /** A cost of the place itself; placement prefers places with a lower weight. */
  double getWeight();

  /** Scale of the node-overlap term of a rating. */
  double getDistanceFactor();

  /** Scale of the edge-overlap term of a rating. */
  double getAngleFactor();

  /** Preference added to a rating as it is. */
  int getCongestion();

  /** Whether the place lies on the label's own edge, so that it never conflicts with it. */
  boolean isAttached();

  /** Gives the label this place. */
  void reset();
}

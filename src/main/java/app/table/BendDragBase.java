/*
 * A constraint on a dragged point. snapPoint moves the candidate point and returns the bits of the
 * axes it fixed (1 = x, 2 = y); accepts tells whether a point already satisfies the constraint
 * (the mode then shows the constraint's handle); createHandle gives that feedback highlighter.
 */
package app.table;

import app.geom.Location;

import java.awt.geom.Point2D;

abstract class BendDragBase {
  /** The weight of the constraint. */
  final double weight;
  /** Feedback shown while the constraint holds; may be null. */
  final Highlighter highlighter;
  /** The editor the constraint works for; may be null. */
  final Object editor;

  BendDragBase(double weight) {
    this(weight, null, null);
  }

  BendDragBase(double weight, Highlighter highlighter) {
    this(weight, highlighter, null);
  }

  BendDragBase(double weight, Highlighter highlighter, Object editor) {
    this.weight = weight;
    this.highlighter = highlighter;
    this.editor = editor;
  }

  public abstract byte snapPoint(Location start, Point2D.Double point, byte bits);

  public abstract boolean accepts(Location start, Location point, byte bits);

  public Highlighter createHandle(BendContext context, Location location) {
    return highlighter;
  }
}

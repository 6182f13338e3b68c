/*
 * The square of a marker animation and its progress.
 */
package app.table;

import java.awt.geom.Rectangle2D;

class AnimationShape extends Rectangle2D.Double {
  private final AnimationFrame frame;
  double progress;

  AnimationShape(AnimationFrame frame) {
    this.frame = frame;
  }
}

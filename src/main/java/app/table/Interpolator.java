/*
 * Blends two colours, alpha included, linearly.
 */
package app.table;

import java.awt.Color;

final class Interpolator {
  private final Color from;
  private final Color to;

  private Interpolator(Color from, Color to) {
    this.from = from;
    this.to = to;
  }

  /** The blend of the two colours, or null when one of them is missing. */
  static Interpolator between(Color from, Color to) {
    return from == null || to == null ? null : new Interpolator(from, to);
  }

  Color valueAt(double t) {
    return new Color(mix(from.getRed(), to.getRed(), t), mix(from.getGreen(), to.getGreen(), t),
        mix(from.getBlue(), to.getBlue(), t), mix(from.getAlpha(), to.getAlpha(), t));
  }

  private static int mix(int a, int b, double t) {
    return (int) Math.round((1 - t) * a + t * b);
  }
}

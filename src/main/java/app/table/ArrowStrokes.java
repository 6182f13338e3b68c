/*
 * Strokes of the feedback arrows.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Stroke;

final class ArrowStrokes {
  /**
   * Two units wide, with round caps and joins, so line ends and corners come out rounded.
   */
  static final Stroke ARROW_STROKE = new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

  private ArrowStrokes() {
  }
}

/*
 * The look of a feedback line.
 */
package app.table;

import java.awt.Color;

class LineStyle {
  private final Color color;

  LineStyle(Color color) {
    this.color = color;
  }

  Color getColor() {
    return color;
  }
}

/*
 * Paints a label's text left-aligned inside its insets, and tests points against its box.
 */
package app.table;

import app.geom.Rect;

import java.awt.Graphics2D;
import java.awt.Insets;

class DefaultLabelPainter implements LabelPainter, LabelContentTest {
  static final DefaultLabelPainter INSTANCE = new DefaultLabelPainter();

  public void paint(BaseLabel label, Graphics2D g) {
    Rect box = label.getBox();
    Insets in = label.getInsets();
    g.setFont(label.getFont());
    g.setColor(label.getTextColor());
    // drawString takes the baseline, so the ascent is added below the top inset to bring the
    // text's top to the inner edge of the box.
    float baseline = (float) (box.y + in.top + g.getFontMetrics().getAscent());
    g.drawString(label.getText(), (float) (box.x + in.left), baseline);
  }

  /**
   * Tests the point against the axis-parallel box; getBox measures and places the label first if
   * that is pending.
   */
  public boolean contains(BaseLabel label, double x, double y) {
    return label.getBox().contains(x, y, true);
  }
}

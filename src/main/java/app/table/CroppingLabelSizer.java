/*
 * Measures like the default sizer, but a label that already has a size keeps it: its text is
 * cropped to that box rather than widening it.
 */
package app.table;

import java.awt.font.FontRenderContext;

class CroppingLabelSizer implements LabelSizer {
  public void calculateContentSize(BaseLabel label, FontRenderContext frc, byte policy) {
    double w = label.width, h = label.height;
    DefaultLabelSizer.measure(label, frc);
    if (w > 0 && h > 0) {
      label.contentWidth = Math.min(label.contentWidth, w);
      label.contentHeight = Math.min(label.contentHeight, h);
    }
  }
}

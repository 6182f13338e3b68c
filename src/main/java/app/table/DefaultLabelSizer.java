/*
 * Measures a label's text with its font and adds the insets. Used as LabelSizer.DEFAULT it hands
 * the work to the sizer of the label's configuration when that is another kind.
 */
package app.table;

import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

class DefaultLabelSizer implements LabelSizer {
  public void calculateContentSize(BaseLabel label, FontRenderContext frc, byte policy) {
    Object own = label.feature(LabelSizer.class);
    if (own != null && own.getClass() != DefaultLabelSizer.class) {
      ((LabelSizer) own).calculateContentSize(label, frc, policy);
      return;
    }
    measure(label, frc);
  }

  static void measure(BaseLabel label, FontRenderContext frc) {
    Rectangle2D text = label.getFont().getStringBounds(label.getText(), frc);
    Insets in = label.getInsets();
    label.contentWidth = Math.ceil(text.getWidth()) + in.left + in.right;
    label.contentHeight = Math.ceil(text.getHeight()) + in.top + in.bottom;
  }
}

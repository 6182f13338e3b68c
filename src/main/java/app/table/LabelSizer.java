/*
 * Measures a label's content (text plus insets) into its contentWidth and contentHeight.
 */
package app.table;

import java.awt.font.FontRenderContext;

interface LabelSizer {
  /** Measures with the sizer the label's configuration names. */
  LabelSizer DEFAULT = new DefaultLabelSizer();

  void calculateContentSize(BaseLabel label, FontRenderContext frc, byte policy);
}

/*
 * Sizes a label and tests whether a point lies on it.
 */
package app.table;

import java.awt.font.FontRenderContext;

interface LabelLayoutStrategy {
  void updateLabelLayout(BaseLabel label, FontRenderContext frc);

  boolean contains(BaseLabel label, double x, double y);
}

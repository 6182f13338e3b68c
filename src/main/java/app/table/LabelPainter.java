/*
 * Paints a label into its box.
 */
package app.table;

import java.awt.Graphics2D;

interface LabelPainter {
  void paint(BaseLabel label, Graphics2D g);
}

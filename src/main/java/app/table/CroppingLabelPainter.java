/*
 * Paints a label's text clipped to the label's box.
 */
package app.table;

import app.geom.Rect;

import java.awt.Graphics2D;
import java.awt.Shape;

class CroppingLabelPainter implements LabelPainter {
  public void paint(BaseLabel label, Graphics2D g) {
    Rect box = label.getBox();
    Shape clip = g.getClip();
    g.clip(new java.awt.geom.Rectangle2D.Double(box.x, box.y, box.width, box.height));
    DefaultLabelPainter.INSTANCE.paint(label, g);
    g.setClip(clip);
  }
}

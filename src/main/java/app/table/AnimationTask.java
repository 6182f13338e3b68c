/*
 * Paints a marker animation's square on the view, fading out as the animation progresses.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * Outlines the marker square in red, fading with progress; getBounds reports it grown by 3 per
 * side.
 */
class AnimationTask implements Highlighter {
  private final GraphModel view;
  private final AnimationShape shape;

  AnimationTask(GraphModel view, AnimationShape shape) {
    this.view = view;
    this.shape = shape;
  }

  public void paint(Graphics2D g) {
    Stroke stroke = g.getStroke();
    // Progress is clamped to 0..1 first; progress 0.25 gives alpha round(191.25) = 191.
    int alpha = (int) Math.round(255 * Math.max(0, Math.min(1, 1 - shape.progress)));
    g.setColor(new Color(255, 0, 0, alpha));
    // At scale 2 the stroke is 1.5 diagram units, keeping it 3 pixels wide on screen.
    g.setStroke(new BasicStroke((float) (3 / view.getScale())));
    g.draw(shape);
    g.setStroke(stroke);
  }

  public Rectangle getBounds() {
    Rectangle r = shape.getBounds();
    r.grow(3, 3);
    return r;
  }
}

/*
 * An image on the diagram, clipped to a rectangle with rounded corners of the given radius, that
 * fades out with the progress of its animation when it is animated.
 */
package app.table;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

public final class Snapshot implements Highlighter {
  private final Image image;
  private final Rectangle area;
  private final int radius;
  private final boolean animated;
  private double progress;

  private Snapshot(Image image, Rectangle area, int radius, boolean animated) {
    this.image = image;
    this.area = area;
    this.radius = radius;
    this.animated = animated;
  }

  static Snapshot create(Image image, Rectangle area, int radius, boolean animated) {
    return new Snapshot(image, area, radius, animated);
  }

  void setProgress(double progress) {
    this.progress = progress;
  }

  public void paint(Graphics2D g) {
    Composite composite = g.getComposite();
    Shape clip = g.getClip();
    if (animated) {
      g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) Math.max(0, 1 - progress)));
    }
    g.clip(new RoundRectangle2D.Double(area.x, area.y, area.width, area.height, 2 * radius, 2 * radius));
    g.drawImage(image, area.x, area.y, null);
    g.setClip(clip);
    g.setComposite(composite);
  }

  public Rectangle getBounds() {
    return new Rectangle(area);
  }
}

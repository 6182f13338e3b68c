/*
 * Wraps a Highlighter as a Paintable; quick and full painting both call the same paint, and the
 * bounds come straight from it.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class DrawableAdapter
    implements Paintable
{
  /**
   * Set once in the constructor; every method delegates to it.
   */
  private final Highlighter drawable;

  DrawableAdapter(Highlighter drawable)
  {
    this.drawable = drawable;
  }

  public void paintOverlay(Graphics2D g)
  {
    drawable.paint(g);
  }

  public void paint(Graphics2D g)
  {
    drawable.paint(g);
  }

  public Rectangle getBounds()
  {
    return drawable.getBounds();
  }
}

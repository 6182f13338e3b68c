/*
 * Fills the whole area of its view with one colour; without a colour of its own, with the
 * background colour of the view it was made for. It can be lent to another view (an image
 * export's render view) and back.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;

public class ColorBackgroundPainter implements BackgroundPainter {
  private final GraphModel owner;
  private GraphModel view;
  private Color color;

  public ColorBackgroundPainter(GraphModel view) {
    owner = view;
    this.view = view;
  }

  public void setView(GraphModel view) {
    this.view = view;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public void paint(Graphics2D g) {
    g.setColor(color != null ? color : owner.getBackground());
    g.fillRect(0, 0, view.getWidth(), view.getHeight());
  }
}

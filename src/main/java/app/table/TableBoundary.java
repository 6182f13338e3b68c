/*
 * A vertical boundary of a table (from its top point down by its height) that dragged points are
 * pinned to; the boundary line is shown while a dragged point sits on it.
 */
package app.table;

import app.geom.Location;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

public class TableBoundary implements Highlighter {
  private final Location top;
  private final double height;

  public TableBoundary(Location top, double height) {
    this.top = top;
    this.height = height;
  }

  /** Makes the mode's drags keep to this boundary's x. */
  public void attach(InputMode mode) {
    mode.setConstraint(new BoundaryDragHandler(this, 1, this));
  }

  Location getLocation() {
    return top;
  }

  public void paint(Graphics2D g) {
    g.setColor(Color.RED);
    g.draw(new Line2D.Double(top.x, top.y, top.x, top.y + height));
  }

  public Rectangle getBounds() {
    return new Rectangle((int) top.x - 1, (int) top.y, 3, (int) Math.ceil(height));
  }
}

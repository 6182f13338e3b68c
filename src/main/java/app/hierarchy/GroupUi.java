/*
 * The UI of a group node view while its configuration has a layout provider: the node is fitted
 * to its content if needed and painted as usual, with a small box in its upper left corner showing "+" when the group is closed and "-"
 * when it is open.
 */
package app.hierarchy;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class GroupUi implements RealizerUi {
  private final GroupNodeRealizer realizer;

  GroupUi(GroupNodeRealizer realizer) {
    this.realizer = realizer;
  }

  public void paint(Graphics2D g) {
    realizer.getBounds();
    realizer.paintNode(g);
    if (!realizer.isVisible()) {
      return;
    }
    double x = realizer.getX() + 2, y = realizer.getY() + 2;
    g.setColor(realizer.getLineColor());
    g.draw(new Rectangle2D.Double(x, y, 8, 8));
    g.draw(new Line2D.Double(x + 2, y + 4, x + 6, y + 4));
    if (realizer.isGroupClosed()) {
      g.draw(new Line2D.Double(x + 4, y + 2, x + 4, y + 6));
    }
  }
}

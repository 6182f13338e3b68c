/*
 * A small panel showing a view's whole diagram, fitted to the panel, with the area the view shows
 * outlined. With the client property "Overview.AllowKeyboardNavigation" set to TRUE, the keypad
 * +/- keys zoom the view and the arrow keys pan it (OverviewKeyHandler).
 */
package app.table;

import app.reflect.NodeCursor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import javax.swing.JComponent;

public class Overview extends JComponent {
  final GraphModel view;

  public Overview(GraphModel view) {
    this.view = view;
    setFocusable(true);
    addKeyListener(new OverviewKeyHandler(this));
  }

  /** Centres the view on the diagram point (x, y) at once (the time a smooth move would take is not used). */
  void focusOn(double x, double y, double seconds) {
    view.setLocation(x, y);
    repaint();
  }

  protected void paintComponent(Graphics g) {
    Diagram diagram = view.getDiagram();
    Rectangle2D all = new Rectangle2D.Double();
    for (NodeCursor nc = diagram.nodeCursor(); nc.valid(); nc.next()) {
      Rectangle2D.union(all, diagram.portOf(nc.current()).bounds, all);
    }
    double scale = Math.min(getWidth() / Math.max(1, all.getWidth()), getHeight() / Math.max(1, all.getHeight()));
    Graphics2D g2 = (Graphics2D) g.create();
    g2.setColor(Color.WHITE);
    g2.fillRect(0, 0, getWidth(), getHeight());
    g2.transform(AffineTransform.getScaleInstance(scale, scale));
    g2.translate(-all.getX(), -all.getY());
    view.getRenderer().paint(g2, diagram);
    g2.setColor(Color.BLUE);
    g2.draw(new Rectangle2D.Double(view.getViewX(), view.getViewY(),
        view.getWidth() / view.getScale(), view.getHeight() / view.getScale()));
    g2.dispose();
  }
}

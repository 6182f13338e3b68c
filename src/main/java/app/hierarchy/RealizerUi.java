/*
 * Paints a node view (NodeRealizer.getUi); group node views use a GroupUi.
 */
package app.hierarchy;

import java.awt.Graphics2D;

public interface RealizerUi {
  void paint(Graphics2D g);
}

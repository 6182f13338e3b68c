/*
 * Paint calls a renderer hands out: the element order, and painting of edge and node views.
 */
package app.table;

import java.awt.Graphics2D;

interface PaintCallback {
  EdgeIteratorSource getEdgeIteratorSource();

  void paintNode(Graphics2D g, NodeView view);

  void paintPort(Graphics2D g, Port port);
}

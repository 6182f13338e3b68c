/*
 * Paints an edge or a port for a given layer index.
 */
package app.table;

import java.awt.Graphics2D;

interface LayerPainter {
   void paintEdge(Graphics2D graphics, int layer, NodeView edge);

   void paintPoint(Graphics2D graphics, int layer, Port port);
}

/*
 * Adapts GraphPainter to LayerPainter by forwarding edge and point painting; the layer number is
 * ignored.
 */
package app.table;

import java.awt.Graphics2D;

final class GraphPaintAdapter implements LayerPainter {
   private final GraphPainter graphPainter;

   GraphPaintAdapter(GraphPainter graphPainter) {
      this.graphPainter = graphPainter;
   }

   public void paintEdge(Graphics2D g, int layer, NodeView nodeView) {
      graphPainter.drawEdge(g, nodeView);
   }

   public void paintPoint(Graphics2D g, int layer, Port port) {
      graphPainter.paintPort(g, port);
   }
}

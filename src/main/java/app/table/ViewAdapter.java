/*
 * Forwards edge iteration and node and port painting to the owning GraphPainter, so the painter
 * can be handed out as a PaintCallback.
 */
package app.table;

import java.awt.Graphics2D;

/**
 * Forwards its calls to the painter that owns it.
 */
final class ViewAdapter implements PaintCallback {
  private final GraphPainter painter;
  
  private ViewAdapter(GraphPainter painter){
    this.painter = painter;
  }
  
  public EdgeIteratorSource getEdgeIteratorSource(){
    return painter.getEdgeIteratorSource();
  }
  
  public void paintNode(Graphics2D g, NodeView view){
    painter.drawEdge(g, view);
  }
  
  public void paintPort(Graphics2D g, Port port){
    painter.paintPort(g, port);
  }
  
  /**
   * This constructor is how package code gets an instance, because the one-argument constructor is
   * private.
   */
  ViewAdapter(GraphPainter painter, AdapterAccess access){
    this(painter);
  }
}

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
  private final GraphPainter this$0;
  
  private ViewAdapter(GraphPainter demoDefaults){
    this.this$0 = demoDefaults;
  }
  
  public EdgeIteratorSource getEdgeIteratorSource(){
    return this$0.getEdgeIteratorSource();
  }
  
  public void paintNode(Graphics2D g, NodeView guide){
    this$0.drawEdge(g, guide);
  }
  
  public void paintPort(Graphics2D g, Port port){
    this$0.paintPort(g, port);
  }
  
  /**
   * This constructor is how package code gets an instance, because the one-argument constructor is
   * private.
   */
  ViewAdapter(GraphPainter demoDefaults, AdapterAccess access){
    this(demoDefaults);
  }
}

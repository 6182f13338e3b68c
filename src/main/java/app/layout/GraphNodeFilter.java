/*
 * Answers, for a vertex key, whether the diagram has that node selected, so the object can serve
 * as a node filter.
 */
package app.layout;

import app.data.BooleanProvider;
import app.reflect.Vertex;
import app.table.Diagram;

class GraphNodeFilter extends BooleanProvider {
  private final Diagram graph;
  private final PolylineEdgeRouter router;
  
  GraphNodeFilter(PolylineEdgeRouter router, Diagram graph) {
    this.router=router;
    this.graph=graph;
  }
  
  public boolean getBool(Object obj) {
        // Keys must be Vertex objects; any other object makes the cast throw ClassCastException.
        return graph.isSelected((Vertex)obj);
  }
  
}

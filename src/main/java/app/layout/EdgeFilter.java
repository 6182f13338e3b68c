/*
 * Accepts an object only when it is an Edge that the diagram has selected.
 */
package app.layout;

import app.data.BooleanProvider;
import app.reflect.Edge;
import app.table.Diagram;

class EdgeFilter extends BooleanProvider {
  private final Diagram graph;
  private final PolylineEdgeRouter owner;
  
  EdgeFilter(PolylineEdgeRouter owner, Diagram graph) {
    this.owner=owner;
    this.graph=graph;
  }
  
  public boolean getBool(Object obj) {
    // The instanceof test comes first, so non-edge keys return false without reaching the cast.
    return (obj instanceof Edge)&&(graph.isSelected((Edge)obj));
  }
}

/*
 * Supplies, for each vertex, a new layout descriptor copied from the template nld, with a
 * reference point scaled by the node's height; any other key gets null.
 */
package app.layout;

import app.data.BooleanProvider;
import app.engine.layered.incremental.NodeDescriptor;
import app.geom.Location;
import app.reflect.Vertex;
import app.table.Diagram;

class NodeLayoutProvider extends BooleanProvider {
  private final NodeDescriptor nld;
  private final Diagram graph;
  private final byte gridPortAssignment;
  private final LayeredLayoutModule owner;
  
  NodeLayoutProvider(LayeredLayoutModule owner, NodeDescriptor nld, Diagram graph, byte gridPortAssignment) {
    this.owner=owner;
    this.nld=nld;
    this.graph=graph;
    this.gridPortAssignment=gridPortAssignment;
  }
  
  public Object get(Object obj) {
    if (obj instanceof Vertex) {
      Vertex n=(Vertex)obj;
      
      // Building a fresh descriptor on every call keeps per-node settings out of the shared
      // template.
      NodeDescriptor d=new NodeDescriptor();
      d.setAlignment(nld.getAlignment());
      d.setSpacing(nld.getSpacing());
      d.setMinimumSize(nld.getMinimumSize());
      d.setMode(nld.getMode());
      
            double h=graph.getHeight(n);
      // The reference point's y is (alignment - 0.5) times the height: with a height of 40,
      // alignment 0 gives -20, alignment 0.5 gives 0 and alignment 1 gives 20.
      d.setReferencePoint(new Location(0.0,(nld.getAlignment()-0.5d)*h));
      
      d.setPortAssignment(gridPortAssignment);
      return d;
    }
    return null;
  }
}

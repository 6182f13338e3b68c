/*
 * Supplies mapping callbacks that turn each old vertex and edge into its counterpart through one
 * shared Mapper, ignoring the subgraph and endpoint arguments. Each createGraph call builds a new
 * Mapper over a new NodeSource. The hooks that run before and after mapping do nothing.
 */
package layout;

import app.data.MappingCallbacks;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Vertex;

import java.util.Map;

/**
 * Mapping callbacks that copy vertices and edges through the given Mapper.
 */
class LayoutFactory implements MappingCallbacks {

  /**
   * Constructs a new LayoutFactory.
   */
  LayoutFactory(Mapper mapper) {
    this.mapper = mapper;
  }

  public Vertex mapVertex(Graph subgraph, Vertex oldNode) {
    return mapper.mapVertex(oldNode);
  }

  public Edge mapEdge(Graph subgraph, Vertex source, Vertex target, Edge oldEdge) {
    return mapper.mapEdge(oldEdge);
  }

  public Graph createGraph() {
    return new Mapper(new NodeSource());
  }

  private final Mapper mapper;

  public void beforeMapping(Graph infrastructure,Graph graph) {
  }

  public void afterMapping(Graph infrastructure,Graph graph,Map old2New,Map new2Old) {
  }
}

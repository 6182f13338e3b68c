/*
 * Callbacks of a graph copier: make the target graph, map each node and edge, and hooks before and
 * after the mapping.
 */
package app.data;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Vertex;

import java.util.Map;

public interface MappingCallbacks {

  Graph createGraph();

  Vertex mapVertex(Graph subgraph, Vertex oldNode);

  Edge mapEdge(Graph subgraph, Vertex source, Vertex target, Edge oldEdge);

  void beforeMapping(Graph infrastructure, Graph graph);

  void afterMapping(Graph infrastructure, Graph graph, Map old2New, Map new2Old);
}

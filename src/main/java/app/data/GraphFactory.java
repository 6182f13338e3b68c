/*
 * Makes the parts of a graph copy: the new graph, a copy of a node, a copy of an edge between
 * copied nodes, and the steps before and after the copy.
 */
package app.data;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.GraphSyncer;
import app.reflect.Vertex;

public interface GraphFactory extends GraphSyncer {
  Graph createGraph();

  Vertex copyNode(Graph target, Vertex original);

  Edge createEdge(Graph target, Vertex source, Vertex targetNode, Edge original);
}

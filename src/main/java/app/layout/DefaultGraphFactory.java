/*
 * Copies plain graphs: new nodes and edges without any data.
 */
package app.layout;

import app.data.GraphFactory;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Vertex;

import java.util.Map;

public class DefaultGraphFactory implements GraphFactory {
  public Graph createGraph() {
    return new Graph();
  }

  public Vertex copyNode(Graph target, Vertex original) {
    // The original is ignored, so the copy carries none of its data.
    return target.newVertex();
  }

  public Edge createEdge(Graph target, Vertex source, Vertex targetNode, Edge original) {
    // Source and target are the nodes of the target graph.
    return target.createEdge(source, targetNode);
  }

  /**
   * Nothing is copied: a plain copy has no model.
   */
  public void copyModel(Graph source, Graph target) {
  }

  /**
   * No mappings are copied, so the node and edge maps are left as they are.
   */
  public void copyMappings(Graph source, Graph target, Map nodeMap, Map edgeMap) {
  }
}

/*
 * Lets layout algorithms create, add and remove node and edge labels of the graph they run on.
 */
package layout;

import app.geom.Bounds;
import app.reflect.Edge;
import app.reflect.Vertex;

public interface LabelFactory {
  Context getGraph();

  void addNodeLabel(Vertex vertex, AreaShape shape);

  void removeNodeLabel(Vertex vertex, AreaShape shape);

  AreaShape createNodeLabel(Vertex vertex, Bounds bounds);

  AreaShape createNodeLabelWithModel(Vertex vertex, Bounds bounds, NodeLabelModel model);

  void addEdgeLabel(Edge edge, Connector connector);

  void removeEdgeLabel(Edge edge, Connector connector);

  Connector createEdgeLabel(Edge edge, Bounds bounds);

  Connector createEdgeLabelWithModel(Edge edge, Bounds bounds, Model model, EdgeAttributes attributes);
}

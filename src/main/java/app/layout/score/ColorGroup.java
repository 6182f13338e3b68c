/*
 * One group of labels whose places are joined by conflicts, solved apart from the other groups.
 * compute() gives the optimizer a conflict graph of the group's places only, with the labels
 * numbered by their position in members(); reset() gives it back the whole graph.
 */
package app.layout.score;

import app.reflect.Edge;
import app.reflect.EdgeIntMap;
import app.reflect.Graph;
import app.reflect.NodeDataMap;
import app.reflect.Vertex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ColorGroup {
  private final LayoutOptimizer optimizer;
  private final Graph graph;
  private final NodeDataMap nodeMap;
  private final NodeDataMap indexMap;
  private final EdgeIntMap edgeWeights;
  private final Set<Vertex> nodes = new LinkedHashSet<>();
  private final Set<Edge> edges = new LinkedHashSet<>();
  private final List<LabelCandidates> components = new ArrayList<>();

  ColorGroup(LayoutOptimizer optimizer) {
    this.optimizer = optimizer;
    graph = optimizer.graph;
    nodeMap = optimizer.nodeMap;
    indexMap = optimizer.indexMap;
    edgeWeights = optimizer.edgeWeights;
  }

  void add(Vertex node) {
    nodes.add(node);
  }

  void add(LabelCandidates component) {
    components.add(component);
  }

  void addEdge(Edge edge) {
    edges.add(edge);
  }

  LabelCandidates[] members() {
    return components.toArray(new LabelCandidates[0]);
  }

  void reset() {
    optimizer.graph = graph;
    optimizer.nodeMap = nodeMap;
    optimizer.indexMap = indexMap;
    optimizer.edgeWeights = edgeWeights;
  }

  /** Places that pruning took out of the graph and edges to nodes outside the group are left out. */
  void compute() {
    Graph local = new Graph();
    NodeDataMap localNodes = local.createNodeMap();
    NodeDataMap localIndex = local.createNodeMap();
    EdgeIntMap localWeights = local.createEdgeMap();
    Map<Vertex, Vertex> copies = new HashMap<>();
    for (int i = 0; i < components.size(); i++) {
      for (Object element : components.get(i).getItems()) {
        Vertex v = (Vertex) optimizer.nodeLookup.get(element);
        if (v != null && nodes.contains(v) && graph.contains(v)) {
          Vertex copy = local.newVertex();
          copies.put(v, copy);
          localNodes.put(copy, element);
          localIndex.setInt(copy, i);
        }
      }
    }
    for (Edge e : edges) {
      Vertex s = copies.get(e.getSource()), t = copies.get(e.getTarget());
      if (s != null && t != null && e.getGraph() == graph) {
        localWeights.setDouble(local.createEdge(s, t), edgeWeights.getDouble(e));
      }
    }
    optimizer.graph = local;
    optimizer.nodeMap = localNodes;
    optimizer.indexMap = localIndex;
    optimizer.edgeWeights = localWeights;
  }
}

/*
 * A directed edge of a Graph between a source and a target node.
 */
package app.reflect;

public class Edge {
  Graph graph;
  Vertex source;
  Vertex target;

  protected Edge(Graph graph, Vertex source, Vertex target) {
    this.graph = graph;
    this.source = source;
    this.target = target;
  }

  public Graph getGraph() {
    return graph;
  }

  public Vertex getSource() {
    return source;
  }

  public Vertex getTarget() {
    return target;
  }

  /** The end of this edge that is not the given one. */
  public Vertex opposite(Vertex v) {
    return v == source ? target : source;
  }

  public boolean isSelfLoop() {
    return source == target;
  }

  /** The edge after this one among its source's outgoing edges, or null. */
  public Edge nextOutEdge() {
    java.util.List<Edge> list = source.out;
    int i = list.indexOf(this);
    return i >= 0 && i + 1 < list.size() ? list.get(i + 1) : null;
  }

  public String toString() {
    return source + "->" + target;
  }
}

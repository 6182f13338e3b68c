/*
 * A node of a Graph. Its index is its position among the graph's nodes and stays dense (0..n-1)
 * after removals. It keeps its outgoing and incoming edges in insertion order.
 */
package app.reflect;

import java.util.ArrayList;
import java.util.List;

public class Vertex {
  Graph graph;
  int index;
  final List<Edge> out = new ArrayList<>();
  final List<Edge> in = new ArrayList<>();

  protected Vertex(Graph graph) {
    this.graph = graph;
  }

  public Graph getGraph() {
    return graph;
  }

  public int index() {
    return index;
  }

  /** All incident edges: outgoing first, then incoming. */
  public EdgeCursor edges() {
    List<Edge> all = new ArrayList<>(out);
    all.addAll(in);
    return new Sequence.Edges(all);
  }

  public EdgeCursor outEdges() {
    return new Sequence.Edges(out);
  }

  public EdgeCursor inEdges() {
    return new Sequence.Edges(in);
  }

  /** The nodes at the other ends of this node's edges. */
  public NodeCursor neighbors() {
    List<Vertex> result = new ArrayList<>();
    for (Edge e : out) {
      result.add(e.target);
    }
    for (Edge e : in) {
      result.add(e.source);
    }
    return new Sequence.Nodes(result);
  }

  public int outDegree() {
    return out.size();
  }

  public int degree() {
    return out.size() + in.size();
  }

  /** The node's type: 0 while it has no edges, 1 once it has some. */
  public int getType() {
    return degree() == 0 ? 0 : 1;
  }

  public Edge firstOutEdge() {
    return out.isEmpty() ? null : out.get(0);
  }

  public String toString() {
    return "v" + index;
  }
}

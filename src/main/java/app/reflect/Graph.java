/*
 * A directed graph: nodes (Vertex) and edges (Edge) in insertion order, cursors over them, and value
 * maps for its nodes and edges. Node indices stay dense (0..nodeCount-1) after removals.
 */
package app.reflect;

import app.data.MapWrappers;

import java.util.ArrayList;
import java.util.List;

public class Graph {
  private final List<Vertex> nodes = new ArrayList<>();
  private final List<Edge> edges = new ArrayList<>();
  private Vertex ownerNode;

  public Vertex newVertex() {
    Vertex v = new Vertex(this);
    v.index = nodes.size();
    nodes.add(v);
    return v;
  }

  public Edge createEdge(Vertex source, Vertex target) {
    Edge e = new Edge(this, source, target);
    edges.add(e);
    source.out.add(e);
    target.in.add(e);
    return e;
  }

  /** Removes the node with all its edges; the nodes after it move one index down. */
  public void removeVertex(Vertex v) {
    for (EdgeCursor ec = v.edges(); ec.valid(); ec.next()) {
      removeEdge(ec.current());
    }
    detach(v);
    v.graph = null;
  }

  private void detach(Vertex v) {
    nodes.remove(v.index);
    for (int i = v.index; i < nodes.size(); i++) {
      nodes.get(i).index = i;
    }
  }

  public void removeEdge(Edge e) {
    if (edges.remove(e)) {
      e.source.out.remove(e);
      e.target.in.remove(e);
      e.graph = null;
    }
  }

  /** Moves the edge's ends to the given nodes of this graph; the edge stays the same object. */
  public void reattach(Edge e, Vertex source, Vertex target) {
    e.source.out.remove(e);
    e.target.in.remove(e);
    e.source = source;
    e.target = target;
    source.out.add(e);
    target.in.add(e);
  }

  /** Adds an edge removed from this graph again, between its old ends. */
  public void reinsertEdge(Edge e) {
    e.graph = this;
    edges.add(e);
    e.source.out.add(e);
    e.target.in.add(e);
  }

  /**
   * Moves the nodes to the target graph, with the edges among them; edges to nodes that stay
   * behind are removed.
   */
  public void moveSubgraph(NodeCollection subgraph, Graph target) {
    for (Vertex v : subgraph) {
      for (EdgeCursor ec = v.edges(); ec.valid(); ec.next()) {
        Edge e = ec.current();
        if (!subgraph.contains(e.opposite(v))) {
          removeEdge(e);
        }
      }
    }
    List<Edge> inner = new ArrayList<>();
    for (Vertex v : subgraph) {
      for (EdgeCursor ec = v.outEdges(); ec.valid(); ec.next()) {
        inner.add(ec.current());
      }
    }
    for (Edge e : inner) {
      removeEdge(e);
    }
    for (Vertex v : subgraph) {
      detach(v);
      v.graph = target;
      v.index = target.nodes.size();
      target.nodes.add(v);
    }
    for (Edge e : inner) {
      target.reinsertEdge(e);
    }
  }

  /** The node that holds this graph as its content (a group node of a hierarchy), or null. */
  public Vertex getOwnerNode() {
    return ownerNode;
  }

  public void setOwnerNode(Vertex ownerNode) {
    this.ownerNode = ownerNode;
  }

  public boolean contains(Vertex v) {
    return v.graph == this;
  }

  public int nodeCount() {
    return nodes.size();
  }

  public int edgeCount() {
    return edges.size();
  }

  public Vertex[] nodeArray() {
    return nodes.toArray(new Vertex[0]);
  }

  public NodeCursor nodeCursor() {
    return new Sequence.Nodes(nodes);
  }

  public EdgeCursor edgeCursor() {
    return new Sequence.Edges(edges);
  }

  public NodeDataMap createNodeMap() {
    return MapWrappers.createNodeMap();
  }

  public EdgeIntMap createEdgeMap() {
    return MapWrappers.createEdgeIntMap();
  }

  /** Releases a map made by createNodeMap; the graph keeps no reference to it. */
  public void disposeNodeMap(NodeDataMap map) {
  }

  public void disposeEdgeMap(EdgeIntMap map) {
  }

  /** Removes all nodes and edges. */
  public void dispose() {
    for (Vertex v : nodes) {
      v.graph = null;
    }
    for (Edge e : edges) {
      e.graph = null;
    }
    nodes.clear();
    edges.clear();
  }
}

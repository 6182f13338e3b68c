/*
 * Keeps the copies of a source graph with the maps from its nodes and edges to their copies, and
 * yields the counterparts of one node or edge across the copies (copies without one are skipped).
 */
package app.table;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Vertex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EdgeScan {
  private final Graph source;
  private final ArrayList<Graph> copies = new ArrayList<>();
  private final Map<Graph, Map> nodeMaps = new HashMap<>();
  private final Map<Graph, Map> edgeMaps = new HashMap<>();

  public EdgeScan(Graph source) {
    this.source = source;
  }

  /** Adds a copy with the maps from the source's nodes and edges to their copies. */
  public void addCopy(Graph copy, Map nodeMap, Map edgeMap) {
    copies.add(copy);
    nodeMaps.put(copy, nodeMap);
    edgeMaps.put(copy, edgeMap);
  }

  /** The copies, read-only. */
  public Iterator copies() {
    return new ReadOnlyIterator(copies);
  }

  public Iterator counterparts(Vertex node) {
    return new ModelBinding(this, node);
  }

  public Iterator counterparts(Edge edge) {
    return new ModelIterator(this, edge);
  }

  static ArrayList<Graph> edgesOf(EdgeScan scan) {
    return scan.copies;
  }

  static Graph graphOf(EdgeScan scan) {
    return scan.source;
  }

  /** The node's counterpart in the copy, or null if the node is not of the given graph. */
  static Object mapNode(EdgeScan scan, Graph graph, Vertex node, Graph copy) {
    return node.getGraph() == graph ? scan.nodeMaps.get(copy).get(node) : null;
  }

  static Object mapEdge(EdgeScan scan, Graph graph, Edge edge, Graph copy) {
    return edge.getGraph() == graph ? scan.edgeMaps.get(copy).get(edge) : null;
  }
}

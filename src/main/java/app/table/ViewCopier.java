/*
 * Copies a graph through a graph factory (by default one that copies a diagram's views), and keeps
 * weakly which copy each original node and edge got in the last copy.
 */
package app.table;

import app.data.GraphFactory;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Graph;
import app.reflect.NodeCursor;
import app.reflect.Vertex;

import java.util.HashMap;
import java.util.Map;

public class ViewCopier {
  private final GraphFactory factory;
  private final WeakRegistry copies = new WeakRegistry();

  public ViewCopier() {
    this(new ViewGraphFactory());
  }

  public ViewCopier(GraphFactory factory) {
    this.factory = new ForwardingMapper(this, factory);
  }

  /** A new graph of the factory's kind holding copies of the source's nodes and edges. */
  public Graph copy(Graph source) {
    Graph target = factory.createGraph();
    copy(source, target);
    return target;
  }

  /** Adds copies of the source's nodes and edges to the target. */
  public void copy(Graph source, Graph target) {
    factory.copyModel(source, target);
    Map nodeMap = new HashMap(), edgeMap = new HashMap();
    for (NodeCursor nc = source.nodeCursor(); nc.valid(); nc.next()) {
      nodeMap.put(nc.current(), factory.copyNode(target, nc.current()));
    }
    for (EdgeCursor ec = source.edgeCursor(); ec.valid(); ec.next()) {
      Edge e = ec.current();
      edgeMap.put(e, factory.createEdge(target, (Vertex) nodeMap.get(e.getSource()),
          (Vertex) nodeMap.get(e.getTarget()), e));
    }
    factory.copyMappings(source, target, nodeMap, edgeMap);
  }

  /** The copy that the node or edge got in the last copy, or null. */
  public Object getCopy(Object original) {
    return WeakRegistry.mapOf(copies).get(original);
  }

  /** Records the originals' copies once a copy is done. */
  static void afterCopy(ViewCopier copier, Graph source, Map nodeMap, Map edgeMap) {
    Map map = WeakRegistry.mapOf(copier.copies);
    map.clear();
    map.putAll(nodeMap);
    map.putAll(edgeMap);
  }
}

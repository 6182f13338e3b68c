/*
 * A layout copy of a graph: mapVertex and mapEdge add the copy of an original node or edge, and the
 * tables lead from each copy back to its original, so that the original graph's data can be read on
 * the copy (lookupOf, nodeLookupOf). callbacks() gives the mapping callbacks of a graph copier.
 */
package layout;

import app.data.MappingCallbacks;
import app.reflect.Edge;
import app.reflect.NodeDataMap;
import app.reflect.ValueMap;
import app.reflect.Vertex;

import java.util.HashMap;
import java.util.Map;

public class Mapper extends Context {
  private final NodeSource source;
  private final Map<Object, Object> vertices = new HashMap<>();
  private final Map<Object, Object> edges = new HashMap<>();
  private final Map<Object, Object> areas = new HashMap<>();
  private final Map<Object, Object> connectors = new HashMap<>();
  private final Map<Object, Object> copies = new HashMap<>();

  public Mapper(NodeSource source) {
    this.source = source;
  }

  /** The copy of the original node, made on first use. */
  public Vertex mapVertex(Vertex original) {
    Vertex copy = (Vertex) copies.get(original);
    if (copy == null) {
      copy = newVertex();
      copies.put(original, copy);
      vertices.put(copy, original);
    }
    return copy;
  }

  /** The copy of the original edge between the copies of its ends, made on first use. */
  public Edge mapEdge(Edge original) {
    Edge copy = (Edge) copies.get(original);
    if (copy == null) {
      copy = createEdge(mapVertex(original.getSource()), mapVertex(original.getTarget()));
      copies.put(original, copy);
      edges.put(copy, original);
    }
    return copy;
  }

  /** Records the original of a copied node label or edge label. */
  public void mapLabel(Object copy, Object original) {
    (copy instanceof Connector ? connectors : areas).put(copy, original);
  }

  /** The original graph's data map, read with keys of this copy. */
  public ValueMap lookupOf(ValueMap original) {
    return new KeyResolvingMap(this, original);
  }

  /** The original graph's node map, read with nodes of this copy; other keys give defaults. */
  public ValueMap nodeLookupOf(NodeDataMap original) {
    return new VertexOnlyLookup(this, original);
  }

  public MappingCallbacks callbacks() {
    return new LayoutFactory(this);
  }

  public NodeSource getSource() {
    return source;
  }

  static Map<Object, Object> vertexMap(Mapper mapper) {
    return mapper.vertices;
  }

  static Map<Object, Object> edgeMap(Mapper mapper) {
    return mapper.edges;
  }

  static Map<Object, Object> areaMap(Mapper mapper) {
    return mapper.areas;
  }

  static Map<Object, Object> connectorMap(Mapper mapper) {
    return mapper.connectors;
  }
}

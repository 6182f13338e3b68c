/*
 * Limits key resolution to vertices. A vertex is translated through the Mapper's vertex table,
 * while edges and every other key resolve to null.
 */
package layout;

import app.reflect.NodeDataMap;
import app.reflect.Vertex;

/**
 * Lookup that resolves vertex keys only; all other keys resolve to null.
 */
class VertexOnlyLookup extends KeyResolvingMap {
  private final Mapper outer;

  /**
   * Constructs a new VertexOnlyLookup.
   */
  VertexOnlyLookup(Mapper mapper,NodeDataMap nodeDataMap) {
    super(mapper,nodeDataMap);
    this.outer = mapper;
  }

  Object resolveKey(Object key) {
    if (key instanceof Vertex) {
      return Mapper.vertexMap(outer).get(key);
    }
    return null;
  }
}

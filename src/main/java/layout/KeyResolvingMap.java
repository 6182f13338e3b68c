/*
 * Wraps a value map so that each lookup first translates graph keys through a Mapper and then
 * reads the translated key from the delegate map. Vertices, edges, AreaShapes and Connectors are
 * looked up in the matching Mapper table. Any other key is passed on unchanged.
 */
package layout;

import app.reflect.Edge;
import app.reflect.ValueMap;
import app.reflect.Vertex;

class KeyResolvingMap implements ValueMap {

  /**
   * Constructs a new KeyResolvingMap.
   */
  KeyResolvingMap(Mapper mapper, ValueMap mappedDataMap) {
    this.outer = mapper;
    this.delegate = mappedDataMap;
  }
  public Object get(Object key) {
    key = resolveKey(key);
    // A key that resolves to null, including a null key, yields the default of each getter: null,
    // 0, 0.0 or false.
    return key != null ? delegate.get(key) : null;
  }

  public int getInt(Object key) {
    key = resolveKey(key);
    return key != null ? delegate.getInt(key) : 0;
  }

  public double getDouble(Object key) {
    key = resolveKey(key);
    return key != null ? delegate.getDouble(key) : 0.0d;
  }

  public boolean getBool(Object key) {
    key = resolveKey(key);
    return key != null ? delegate.getBool(key) : false;
  }

  Object resolveKey(Object key) {
    if (key instanceof Vertex) {
      return Mapper.vertexMap(outer).get(key);
    }
    if (key instanceof Edge) {
      return Mapper.edgeMap(outer).get(key);
    }
    if (key instanceof AreaShape) {
      return Mapper.areaMap(outer).get(key);
    }
    if (key instanceof Connector) {
      return Mapper.connectorMap(outer).get(key);
    }
    return key;
  }

  ValueMap delegate;
  private final Mapper outer;
}

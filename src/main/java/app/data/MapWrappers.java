/*
 * Makes node and edge value maps: over a java.util.Map (reads through MapLookup, writes into the
 * map), over a fresh hash map, or over a boolean array indexed by node index.
 */
package app.data;

import app.reflect.EdgeIntMap;
import app.reflect.DataMap;
import app.reflect.NodeDataMap;
import app.reflect.Vertex;

import java.util.HashMap;
import java.util.Map;

public final class MapWrappers {
  private MapWrappers() {
  }

  /** A read/write map over the given map; later changes of either side show in the other. */
  public static Wrapped wrap(Map values) {
    return new Wrapped(values);
  }

  public static DataMap createHashMap() {
    return wrap(new HashMap());
  }

  public static NodeDataMap createNodeMap() {
    return wrap(new HashMap());
  }

  public static EdgeIntMap createEdgeIntMap() {
    return wrap(new HashMap());
  }

  /** A node map whose boolean values live in the array at each node's index. */
  public static NodeDataMap wrap(final boolean[] flags) {
    return new Wrapped(null) {
      public Object get(Object key) {
        return Boolean.valueOf(flags[((Vertex) key).index()]);
      }

      public boolean getBool(Object key) {
        return flags[((Vertex) key).index()];
      }

      public void put(Object key, Object value) {
        flags[((Vertex) key).index()] = Boolean.TRUE.equals(value);
      }
    };
  }

  /** A node map whose int values live in the array at each node's index. */
  public static NodeDataMap wrap(final int[] ints) {
    return new Wrapped(null) {
      public Object get(Object key) {
        return Integer.valueOf(ints[((Vertex) key).index()]);
      }

      public int getInt(Object key) {
        return ints[((Vertex) key).index()];
      }

      public void put(Object key, Object value) {
        ints[((Vertex) key).index()] = ((Number) value).intValue();
      }
    };
  }

  /** The map behind wrap: MapLookup's reads plus writes into the same map. */
  public static class Wrapped extends MapLookup implements NodeDataMap, EdgeIntMap {
    Wrapped(Map values) {
      super(values);
    }

    public void put(Object key, Object value) {
      values.put(key, value);
    }

    public void setBool(Object key, boolean value) {
      put(key, Boolean.valueOf(value));
    }

    public void setInt(Object key, int value) {
      put(key, Integer.valueOf(value));
    }

    public void setDouble(Object key, double value) {
      put(key, Double.valueOf(value));
    }
  }
}

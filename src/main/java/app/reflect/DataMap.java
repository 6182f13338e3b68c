/*
 * A read/write value map: the typed writes store boxed values that the typed reads give back.
 */
package app.reflect;

public interface DataMap extends ValueMap, Store {

  void setBool(Object key, boolean value);

  void setInt(Object key, int value);

  void setDouble(Object key, double value);
}

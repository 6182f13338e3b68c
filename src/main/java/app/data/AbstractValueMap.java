/*
 * Base of read-only value maps that define only get: the typed reads convert its result (a
 * missing or non-matching value gives 0, 0.0 or false).
 */
package app.data;

import app.reflect.ValueMap;

public abstract class AbstractValueMap implements ValueMap {

  public abstract Object get(Object key);

  public int getInt(Object key) {
    Object value = get(key);
    return value instanceof Number ? ((Number) value).intValue() : 0;
  }

  public double getDouble(Object key) {
    Object value = get(key);
    return value instanceof Number ? ((Number) value).doubleValue() : 0d;
  }

  public boolean getBool(Object key) {
    return Boolean.TRUE.equals(get(key));
  }
}

/*
 * Base of the read-only data providers that answer per node, edge or label: a subclass overrides
 * getBool (a predicate) or get (a value); the rest answer false, 0 or null.
 */
package app.data;

import app.reflect.ValueMap;

public abstract class BooleanProvider implements ValueMap {
  public Object get(Object key) {
    return null;
  }

  public int getInt(Object key) {
    return 0;
  }

  public double getDouble(Object key) {
    return 0;
  }

  public boolean getBool(Object key) {
    return false;
  }
}

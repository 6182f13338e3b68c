/*
 * Write access to values stored for keys.
 */
package app.reflect;

public interface Store {

  void put(Object key, Object value);
}

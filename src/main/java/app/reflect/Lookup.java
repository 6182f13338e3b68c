/*
 * Read-only access to values stored for keys (nodes, edges or any other object), with typed reads.
 */
package app.reflect;

public interface Lookup {

  Object get(Object key);

  int getInt(Object key);

  double getDouble(Object key);

  boolean getBool(Object key);
}

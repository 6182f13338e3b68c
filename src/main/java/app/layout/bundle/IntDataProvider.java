/*
 * A data provider whose values are ints: subclasses give getInt, and get boxes it.
 */
package app.layout.bundle;

import app.data.AbstractValueMap;

abstract class IntDataProvider extends AbstractValueMap {
  public Object get(Object key) {
    return getInt(key);
  }

  public abstract int getInt(Object key);
}

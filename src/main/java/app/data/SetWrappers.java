/*
 * Makes value maps that give one constant value for every key.
 */
package app.data;

import app.reflect.ValueMap;

public final class SetWrappers {
  private SetWrappers() {
  }

  public static ValueMap wrap(final Object constant) {
    return new AbstractValueMap() {
      public Object get(Object key) {
        return constant;
      }
    };
  }
}

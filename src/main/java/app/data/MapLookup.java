/*
 * Reads values from a backing map it keeps a reference to; typed reads fall back to defaults.
 */
package app.data;

import app.reflect.Lookup;

import java.util.Map;

class MapLookup implements Lookup {
  Map values;

  MapLookup(final Map values) {
    this.values = values;
  }

  public Object get(final Object item) {
    return values.get(item);
  }

  public int getInt(final Object item) {
    final Object value = values.get(item);
    // A missing key or a non-numeric value yields 0, and doubles are truncated, so 2.9 gives 2.
    return (value instanceof Number) ? ((Number)value).intValue() : 0;
  }

  public double getDouble(final Object item) {
    final Object value = values.get(item);
    return (value instanceof Number) ? ((Number)value).doubleValue() : 0d;
  }

  public boolean getBool(final Object item) {
    // True only for Boolean.TRUE; a missing key or any other value gives false.
    return Boolean.TRUE.equals(values.get(item));
  }
}

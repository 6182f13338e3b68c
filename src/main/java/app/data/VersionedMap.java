/*
 * Stores values per item in cells stamped with a version, so that bumping the version resets every
 * value to the default without visiting them. Reads go through fallback and new cells are written
 * to store; the single-DataMap constructor uses one object for both.
 */
package app.data;

import app.reflect.EdgeIntMap;
import app.reflect.DataMap;
import app.reflect.Lookup;
import app.reflect.NodeDataMap;
import app.reflect.Store;

public final class VersionedMap
implements NodeDataMap, EdgeIntMap {

  private int version;
  private final Lookup fallback;
  private final Store store;
  private Object defaultValue;

  public VersionedMap(final DataMap fallback, final Object defaultValue) {
    this(fallback, fallback, defaultValue);
  }

  public VersionedMap(final Lookup fallback,
                      final Store store,
                      final Object defaultValue) {
    this.fallback = fallback;
    this.store = store;
    setDefault(defaultValue);
  }

  public void setDefault(final Object value) {
    this.defaultValue = value;
    // Every call, including the constructor's, invalidates all existing cells. Example: put(a, 5)
    // at version 1, then setDefault(0) raises it to 2, and get(a) returns 0.
    this.version++;
  }

  public Object get(final Object item) {
    final VersionedValue cell = (VersionedValue)fallback.get(item);
    if (cell == null) return defaultValue;
    else if (cell.version != version) {
      cell.value = null;
      return defaultValue;
    }
    return cell.value;
  }

  public void put(final Object item, final Object value) {
    VersionedValue cell = (VersionedValue)fallback.get(item);
    // An existing cell, stale or not, is reused and restamped, so store is only written for items
    // that had no cell.
    if (cell == null) {
      cell = new VersionedValue();
      cell.value = value;
      cell.version = version;
      store.put(item, cell);
    } else {
      cell.value = value;
      cell.version = version;
    }
  }

  public boolean getBool(final Object item) {
    // Typed reads always throw; values can be read back only through get.
    throw new UnsupportedOperationException();
  }

  public double getDouble(final Object item) {
    throw new UnsupportedOperationException();
  }

  public int getInt(final Object item) {
    throw new UnsupportedOperationException();
  }

  public void setBool(final Object item, final boolean value) {
    put(item, value ? Boolean.TRUE : Boolean.FALSE);
  }

  public void setDouble(final Object item, final double value) {
    put(item, new Double(value));
  }

  public void setInt(final Object item, final int value) {
    put(item, new Integer(value));
  }
}

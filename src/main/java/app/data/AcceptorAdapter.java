/*
 * A write-through edge map for subclasses: every write (put and the typed setters) reaches
 * dispatch; reads find nothing unless a subclass answers them.
 */
package app.data;

import app.reflect.EdgeIntMap;

public abstract class AcceptorAdapter implements EdgeIntMap {
  public abstract void dispatch(Object key, Object value);

  public void put(Object key, Object value) {
    dispatch(key, value);
  }

  public void setBool(Object key, boolean value) {
    dispatch(key, Boolean.valueOf(value));
  }

  public void setInt(Object key, int value) {
    dispatch(key, Integer.valueOf(value));
  }

  public void setDouble(Object key, double value) {
    dispatch(key, Double.valueOf(value));
  }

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

/*
 * Wraps a value map so that each LocationValue it returns is replaced by the owning
 * LocationResolver's resolution of it. Other values, including null, pass through unchanged.
 * Nothing is cached, so each get resolves the value again.
 */
package layout;

import app.data.AbstractValueMap;
import app.model.LocationValue;
import app.reflect.ValueMap;

/**
 * Decorator that resolves the LocationValues of the wrapped map on the fly.
 */
class ResolvedValueMap extends AbstractValueMap {
  ValueMap map;

  /**
   * Constructs a new ResolvedValueMap.
   */
  ResolvedValueMap(LocationResolver resolver, ValueMap map) {
    this.resolver = resolver;
    this.map = map;
  }

  public Object get(Object key) {
    Object value = map.get(key);
    if (value instanceof LocationValue) {
      value = resolver.resolveValue((LocationValue)value);
    }
    return value;
  }
  private final LocationResolver resolver;
}

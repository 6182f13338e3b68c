/*
 * Looks up a key in a LookupSource's alternative fallback map. Keys without a primary entry are
 * looked up directly. Otherwise the primary value is used as the fallback key, but only for
 * compatible edges.
 */
package layout;

import app.data.AbstractValueMap;
import app.reflect.Edge;

/**
 * Looks up a key in the alternative fallback map, resolving it through
 * the primary map first.
 */
class AltNodeFallbackLookup extends AbstractValueMap {

  /**
   * Constructs a new AltNodeFallbackLookup.
   */
  AltNodeFallbackLookup(LookupSource source) {
    this.source = source;
  }

  public Object get(Object key) {
    Object data = LookupSource.primaryMap(source).get(key);
    if (data == null) {
      return LookupSource.altFallbackMap(source).get(key);
    } else {
      // Reaching this branch requires the key to be an Edge, or the cast fails. An incompatible
      // edge yields null.
      Edge edge = (Edge) key;
      if (LookupSource.isCompatible(source, edge, LookupSource.primaryMap(source))) {
        return LookupSource.altFallbackMap(source).get(data);
      } else {
        return null;
      }
    }
  }
  private final LookupSource source;
}

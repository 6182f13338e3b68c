/*
 * Looks up a key in a LookupSource's fallback map. A key with no primary entry is looked up
 * directly. Otherwise the primary value becomes the fallback key, but only when the edge is
 * compatible with the primary map.
 */
package layout;

import app.data.AbstractValueMap;
import app.reflect.Edge;

/**
 * Looks up a key in the fallback map, resolving it through the primary map first.
 */
class NodeFallbackLookup extends AbstractValueMap {

  /**
   * Constructs a new NodeFallbackLookup.
   */
  NodeFallbackLookup(LookupSource source) {
    this.source = source;
  }

  public Object get(Object key) {
    Object data = LookupSource.primaryMap(source).get(key);
    if (data == null) {
      return LookupSource.fallbackMap(source).get(key);
    }
    // A non-null primary entry means the key must be an Edge, or this cast fails. An incompatible
    // edge gives null, not the direct fallback entry.
    Edge edge = (Edge) key;
    if (LookupSource.isCompatible(source, edge, LookupSource.primaryMap(source))) {
      return LookupSource.fallbackMap(source).get(data);
    }
    return null;
  }
  private final LookupSource source;
}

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
  NodeFallbackLookup(LookupSource enclosingMap) {
    this.this$0 = enclosingMap;
  }

  public Object get(Object key) {
    Object data = LookupSource.primaryMap(this$0).get(key);
    if (data == null) {
      return LookupSource.fallbackMap(this$0).get(key);
    }
    // A non-null primary entry means the key must be an Edge, or this cast fails. An incompatible
    // edge gives null, not the direct fallback entry.
    Edge edge = (Edge) key;
    if (LookupSource.isCompatible(this$0, edge, LookupSource.primaryMap(this$0))) {
      return LookupSource.fallbackMap(this$0).get(data);
    }
    return null;
  }
  private final LookupSource this$0;
}

/*
 * Two-step lookups: the primary map gives an edge the node whose value it should read, and the
 * fallback map (or the alternative fallback map) holds the values. Keys without a primary entry
 * read the fallback map directly.
 */
package layout;

import app.reflect.Edge;
import app.reflect.ValueMap;

public class LookupSource {
  private final ValueMap primary;
  private final ValueMap fallback;
  private final ValueMap altFallback;

  public LookupSource(ValueMap primary, ValueMap fallback, ValueMap altFallback) {
    this.primary = primary;
    this.fallback = fallback;
    this.altFallback = altFallback;
  }

  /** The values of the fallback map, reached through the primary map where it has an entry. */
  public ValueMap lookup() {
    return new NodeFallbackLookup(this);
  }

  /** The same through the alternative fallback map. */
  public ValueMap altLookup() {
    return new AltNodeFallbackLookup(this);
  }

  static ValueMap primaryMap(LookupSource source) {
    return source.primary;
  }

  static ValueMap fallbackMap(LookupSource source) {
    return source.fallback;
  }

  static ValueMap altFallbackMap(LookupSource source) {
    return source.altFallback;
  }

  /** Whether the node that the map gives the edge is one of the edge's ends. */
  static boolean isCompatible(LookupSource source, Edge edge, ValueMap map) {
    Object node = map.get(edge);
    return node == edge.getSource() || node == edge.getTarget();
  }
}

/*
 * Tree helpers for layout graphs.
 */
package app.util;

import app.reflect.NodeCursor;
import layout.Context;
import app.reflect.Vertex;

public final class TreeUtil {
  private TreeUtil() {
  }

  /** The first node without in-edges, else the first node; null for an empty graph. */
  public static Vertex findRoot(Context context) {
    Vertex first = null;
    for (NodeCursor nc = context.nodeCursor(); nc.valid(); nc.next()) {
      if (!nc.current().inEdges().valid()) {
        return nc.current();
      }
      first = first == null ? nc.current() : first;
    }
    return first;
  }
}

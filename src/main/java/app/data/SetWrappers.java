/*
 * Makes value maps that give one constant value for every key, or tell whether an edge's source
 * or target is one of a set of nodes.
 */
package app.data;

import app.reflect.Edge;
import app.reflect.NodeCursor;
import app.reflect.ValueMap;
import app.reflect.Vertex;

import java.util.HashSet;
import java.util.Set;

public final class SetWrappers {
  private SetWrappers() {
  }

  /** True for an edge whose source is one of the cursor's nodes. */
  public static ValueMap sourceSet(NodeCursor nodes) {
    final Set<Vertex> set = toSet(nodes);
    return new AbstractValueMap() {
      public Object get(Object edge) {
        return Boolean.valueOf(set.contains(((Edge) edge).getSource()));
      }
    };
  }

  /** True for an edge whose target is one of the cursor's nodes. */
  public static ValueMap targetSet(NodeCursor nodes) {
    final Set<Vertex> set = toSet(nodes);
    return new AbstractValueMap() {
      public Object get(Object edge) {
        return Boolean.valueOf(set.contains(((Edge) edge).getTarget()));
      }
    };
  }

  private static Set<Vertex> toSet(NodeCursor nodes) {
    Set<Vertex> set = new HashSet<>();
    for (; nodes.valid(); nodes.next()) {
      set.add(nodes.current());
    }
    return set;
  }

  public static ValueMap wrap(final Object constant) {
    return new AbstractValueMap() {
      public Object get(Object key) {
        return constant;
      }
    };
  }
}

/*
 * An ordered collection of edges.
 */
package app.reflect;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Edge list whose edges() cursor walks a copy taken at the call, unaffected by later list changes.
 */
public class EdgeCollection extends ArrayList<Edge> {
  public EdgeCollection() {
  }

  public EdgeCollection(Edge e) {
    add(e);
  }

  public EdgeCursor edges() {
    return new Sequence.Edges(this);
  }

  /**
   * Repeated edges collapse to one, keeping first-seen order.
   */
  public Set<Edge> toSet() {
    return new LinkedHashSet<>(this);
  }
}

/*
 * Negates another condition's view filter: it accepts exactly what that filter rejects, and it
 * prepares that filter with the same collection.
 */
package app.options;

import java.util.Collection;

class ExclusionFilter implements ViewFilter {
  private final Condition condition;

  /**
   * Creates a filter that accepts exactly those objects that the filter of the supplied condition rejects.
   *
   * @param condition the condition whose filter is negated
   */
  ExclusionFilter(Condition condition) {
    this.condition = condition;
  }

  /**
   * Returns {@code true} if the supplied object is not accepted by the filter of the underlying {@link #condition}.
   *
   * @param object the object to check
   * @return {@code true} if the object has not been accepted by the other filter
   */
  public boolean accept(ViewData object) {
    // The wrapped filter is read from the condition on each call, not copied at construction.
    return !condition.filter.accept(object);
  }

  public void prepare(Collection collection) {
    // Preparation is forwarded unchanged, so the wrapped filter is set up just as it would be on
    // its own.
    condition.filter.prepare(collection);
  }

}

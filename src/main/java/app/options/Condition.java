/*
 * A condition on option values, such as "item X has value v". Its filter decides; prepare hands
 * the filter a collection into which it puts the items it reads, so that a dependent item can be
 * re-checked when one of them changes. Conditions combine with and, and negate with not.
 */
package app.options;

import java.util.Collection;

public class Condition {
  final ViewFilter filter;

  Condition(ViewFilter filter) {
    this.filter = filter;
  }

  public Condition and(Condition other) {
    return new Condition(new ViewFilter() {
      public boolean accept(ViewData data) {
        return filter.accept(data) && other.filter.accept(data);
      }

      public void prepare(Collection collection) {
        filter.prepare(collection);
        other.filter.prepare(collection);
      }
    });
  }

  public Condition not() {
    return new Condition(new ExclusionFilter(this));
  }
}

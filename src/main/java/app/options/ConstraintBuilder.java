/*
 * Ties the enabled state of items to the values of other items of one model: each constraint
 * makes its target enabled only while its condition holds, checked at once and again whenever an
 * item the condition reads changes its value.
 */
package app.options;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class ConstraintBuilder {
  private final ItemModel model;

  public ConstraintBuilder(ItemModel model) {
    this.model = model;
  }

  /** The condition "the item named key has the value". */
  public Condition condition(String key, Object value) {
    return condition(model.getItem(key), value);
  }

  public Condition condition(PropertyHandle handle, Object value) {
    ItemNode item = (ItemNode) handle;
    return new Condition(new ViewFilter() {
      public boolean accept(ViewData data) {
        return Objects.equals(item.getValue(), value);
      }

      public void prepare(Collection collection) {
        collection.add(item);
      }
    });
  }

  public void addConstraint(Condition condition, PropertyHandle target) {
    enableWhile(condition, (ItemNode) target);
  }

  public void addConstraint(String source, Object value, String target) {
    addConstraint(condition(source, value), model.getItem(target));
  }

  public void addConstraint(PropertyHandle source, Object value, PropertyHandle target) {
    addConstraint(condition(source, value), target);
  }

  /** Every item of the group, also those added later, is enabled only while source has value. */
  public void addConstraint(String source, Object value, OptionGroup group) {
    group.require(condition(source, value));
  }

  static void enableWhile(Condition condition, ItemNode target) {
    List<ItemNode> sources = new ArrayList<>();
    condition.filter.prepare(sources);
    for(ItemNode source : sources) {
      source.addPropertyChangeListener(ItemNode.VALUE, e -> target.setEnabled(condition.filter.accept(null)));
    }
    target.setEnabled(condition.filter.accept(null));
  }
}

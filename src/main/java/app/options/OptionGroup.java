/*
 * A titled block of items inside a section. Each item added gets the title as its label prefix,
 * and every condition put on the group, before or after, holds for each of its items.
 */
package app.options;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OptionGroup {
  static final String TITLE = "OptionGroup.title";
  private final List<ItemNode> items = new ArrayList<>();
  private final Map<String, Object> attributes = new HashMap<>();
  private final List<Condition> conditions = new ArrayList<>();

  public void setAttribute(String key, Object value) {
    attributes.put(key, value);
  }

  public ItemNode addItem(ItemNode item) {
    items.add(item);
    item.setAttribute(ItemNode.LABEL_KEY, attributes.get(TITLE));
    for(Condition condition : conditions) ConstraintBuilder.enableWhile(condition, item);
    return item;
  }

  /** Makes each item of this group enabled only while the condition holds. */
  void require(Condition condition) {
    conditions.add(condition);
    for(Iterator it = iterator(); it.hasNext(); ) ConstraintBuilder.enableWhile(condition, (ItemNode) it.next());
  }

  public Iterator iterator() {
    return new CollectionIterator(this);
  }

  static Collection getItems(OptionGroup group) {
    return group.items;
  }
}

/*
 * The options of one module: an ordered list of sections holding typed items, and a lookup of
 * the items by name across sections. Items added before any section go into a default section
 * titled "". The typed getters read an item's value by name; getDouble also reads int items.
 * Property tables registered with the model show each change of an item's value or state.
 */
package app.options;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemModel {
  private static final BundleChain bundleChain = new BundleChain();

  int minWidth;
  private final String name;
  private final List<OptionSection> sections = new ArrayList<>();
  private final Map<String, ItemNode> items = new HashMap<>();
  private final Map<String, Object> attributes = new HashMap<>();
  private final List<ItemTablePanel> views = new ArrayList<>();
  private OptionSection current;
  private Translator resources;

  public ItemModel(String name) {
    this.name = name;
  }

  /** Starts a new section; the items added next go into it. */
  public void useSection(String title) {
    current = new OptionSection(title);
    sections.add(current);
  }

  public ItemNode addBool(String name, boolean value) {
    return add(new BoolItem(name, value));
  }

  public ItemNode addInt(String name, int value) {
    return add(new NumberItem(name, Integer.valueOf(value)));
  }

  public ItemNode addInt(String name, int value, int min, int max) {
    return bound(addInt(name, value), Integer.valueOf(min), Integer.valueOf(max));
  }

  public ItemNode addDouble(String name, double value) {
    return add(new NumberItem(name, Double.valueOf(value)));
  }

  public ItemNode addDouble(String name, double value, double min, double max) {
    return bound(addDouble(name, value), Double.valueOf(min), Double.valueOf(max));
  }

  public ItemNode addChoice(String name, String[] choices, int index) {
    return add(new ChoiceItem(name, choices, index));
  }

  public ItemNode addString(String name, String value) {
    return add(new StringItem(name, value));
  }

  /** Adds an option holding any value (a colour, an arrow, a line type); choices may be null. */
  public ItemNode addValue(String name, Object value, Object[] choices) {
    return add(new ValueItem(name, value, choices));
  }

  /** Adds a file path option; with images set, its chooser lists image files only. */
  public ItemNode addFile(String name, String path, boolean images) {
    return add(new FileItem(name, path, images));
  }

  private ItemNode bound(ItemNode item, Object min, Object max) {
    item.setAttribute(RangeKeys.MINIMUM, min);
    item.setAttribute(RangeKeys.MAXIMUM, max);
    return item;
  }

  private ItemNode add(ItemNode item) {
    if(current == null) useSection("");
    current.add(item);
    items.put(item.getName(), item);
    item.addPropertyChangeListener(ItemNode.VALUE, e -> changed(item));
    item.addPropertyChangeListener(ItemNode.ENABLED, e -> changed(item));
    return item;
  }

  private void changed(ItemNode item) {
    if(!views.isEmpty() && item.marker != null) item.marker.getHandler().update(item.marker);
  }

  ItemNode getItem(String name) {
    return items.get(name);
  }

  public Object getValue(String name) {
    return items.get(name).getValue();
  }

  public boolean getBool(String name) {
    return ((Boolean) getValue(name)).booleanValue();
  }

  public int getInt(String name) {
    return ((Number) getValue(name)).intValue();
  }

  public double getDouble(String name) {
    return ((Number) getValue(name)).doubleValue();
  }

  public String getString(String name) {
    return (String) getValue(name);
  }

  public int getEnumIndex(String name) {
    return ((ChoiceItem) items.get(name)).getIndex();
  }

  public Translator getResources() {
    return resources;
  }

  public void setResources(Translator resources) {
    this.resources = resources;
  }

  /** The shared chain that a BundleChain with useParent set falls back to. */
  public static BundleChain getBundleChain() {
    return bundleChain;
  }

  public int getSectionCount() {
    return sections.size();
  }

  public OptionSection getSection(int index) {
    return sections.get(index);
  }

  public String getKeyPrefix() {
    return name;
  }

  public Object getAttribute(String key) {
    return attributes.get(key);
  }

  public void setAttribute(String key, Object value) {
    attributes.put(key, value);
  }

  void register(ItemTablePanel view) {
    views.add(view);
  }

  void unregister(ItemTablePanel view) {
    views.remove(view);
  }
}

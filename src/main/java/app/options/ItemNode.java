/*
 * One option of an ItemModel: a name, a value, an enabled state and attributes such as the range
 * bounds or a group label. Value and enabled state are attributes too, so a listener on the item
 * hears of both. Subclasses build the widget that edits the value; the base keeps the widget's
 * enabled state in step with the item's.
 */
package app.options;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

public abstract class ItemNode implements PropertyHandle, AttributeHolder {
  public static boolean flag;
  public static final String LABEL_KEY = "ItemNode.label";
  static final String VALUE = "ItemNode.value";
  static final String ENABLED = "ItemNode.enabled";
  static final String TOOLTIP = "ItemNode.tooltip";

  private final String name;
  private final AttributeSupport attributes = new AttributeSupport(this);
  ItemMarker marker;

  ItemNode(String name, Object value) {
    this.name = name;
    attributes.setAttribute(VALUE, value);
    attributes.setAttribute(ENABLED, Boolean.TRUE);
  }

  public String getName() {
    return name;
  }

  public Object getValue() {
    return getAttribute(VALUE);
  }

  public void setValue(Object value) {
    setAttribute(VALUE, value);
  }

  public boolean isEnabled() {
    return Boolean.TRUE.equals(getAttribute(ENABLED));
  }

  void setEnabled(boolean enabled) {
    setAttribute(ENABLED, Boolean.valueOf(enabled));
  }

  public String getTooltip() {
    return (String) getAttribute(TOOLTIP);
  }

  public boolean hasLabel() {
    return true;
  }

  public Object getAttribute(String key) {
    return attributes.getAttribute(key);
  }

  public void setAttribute(String key, Object value) {
    attributes.setAttribute(key, value);
  }

  void addPropertyChangeListener(String key, PropertyChangeListener listener) {
    attributes.addPropertyChangeListener(key, listener);
  }

  void setMarker(ItemMarker marker) {
    this.marker = marker;
  }

  /**
   * Builds the widget that edits this item; it is enabled while the item is.
   */
  public JComponent createComponent(Translator translator, String keyPrefix) {
    JComponent component = createEditor(translator, keyPrefix);
    component.putClientProperty(ItemNode.class, this);
    setTreeEnabled(component, isEnabled());
    addPropertyChangeListener(ENABLED, e -> setTreeEnabled(component, isEnabled()));
    return component;
  }

  abstract JComponent createEditor(Translator translator, String keyPrefix);

  static void setTreeEnabled(Component component, boolean enabled) {
    component.setEnabled(enabled);
    if(component instanceof Container) {
      for(Component child : ((Container) component).getComponents()) {
        setTreeEnabled(child, enabled);
      }
    }
  }

  /** The label text of an item: the translation of prefix.name, or the name without translator. */
  String labelText(Translator translator, String keyPrefix) {
    return translator == null ? name : translator.localize(keyPrefix + "." + name);
  }
}

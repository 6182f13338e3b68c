/*
 * Attribute map of one owner that fires a property change, named after the key, whenever an
 * attribute is set to a new value or removed.
 */
package app.options;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

class AttributeSupport {
  private final Map<String, Object> attributes = new HashMap<>();
  private final PropertyChangeSupport changes;

  AttributeSupport(Object owner) {
    changes = new PropertyChangeSupport(owner);
  }

  Object getAttribute(String key) {
    return attributes.get(key);
  }

  void setAttribute(String key, Object value) {
    changes.firePropertyChange(key, attributes.put(key, value), value);
  }

  void removeAttribute(String key) {
    changes.firePropertyChange(key, attributes.remove(key), null);
  }

  void addPropertyChangeListener(PropertyChangeListener listener) {
    changes.addPropertyChangeListener(listener);
  }

  void removePropertyChangeListener(PropertyChangeListener listener) {
    changes.removePropertyChangeListener(listener);
  }

  void addPropertyChangeListener(String key, PropertyChangeListener listener) {
    changes.addPropertyChangeListener(key, listener);
  }

  void removePropertyChangeListener(String key, PropertyChangeListener listener) {
    changes.removePropertyChangeListener(key, listener);
  }
}

/*
 * Test helper: finds the components of a type under a root, in tree order.
 */
package app.options;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

final class Components {
  private Components() {
  }

  static <T> List<T> find(Component root, Class<T> type) {
    List<T> found = new ArrayList<>();
    if(type.isInstance(root)) found.add(type.cast(root));
    if(root instanceof Container) {
      for(Component child : ((Container) root).getComponents()) found.addAll(find(child, type));
    }
    return found;
  }
}

/*
 * Keeps the list of a container's children up to date through a ContainerChildTracker.
 */
package app.table;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContainerWatcher {
  private final List<Component> children;

  public ContainerWatcher(Container container) {
    children = new ArrayList<>(Arrays.asList(container.getComponents()));
    container.addContainerListener(new ContainerChildTracker(this));
  }

  public List<Component> getChildren() {
    return children;
  }

  void childAdded(Component c) {
    children.add(c);
  }

  void childRemoved(Component c) {
    children.remove(c);
  }
}

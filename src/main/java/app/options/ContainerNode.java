/*
 * A view node with child nodes in the order they were added. Making it not editable disables the
 * widgets of all its children; making it editable again enables them, except an item's widget
 * while the item itself is disabled. An inactive node hides its children's components.
 */
package app.options;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

abstract class ContainerNode implements NodeContainer {
  private final List<ViewData> children;

  ContainerNode(int capacity) {
    children = new ArrayList<>(capacity);
  }

  void addChild(ViewData child) {
    children.add(child);
  }

  public ViewData getChild(int index) {
    return children.get(index);
  }

  public int getChildCount() {
    return children.size();
  }

  public Iterator childIterator() {
    return children.iterator();
  }

  void applyEditable(boolean editable, ContainerNode node) {
    for(ViewData child : node.children) {
      if(child instanceof ContainerNode) applyEditable(editable, (ContainerNode) child);
      else enable(child.getEditorComponent(), editable);
    }
  }

  void applyActive(boolean active, ContainerNode node) {
    for(ViewData child : node.children) {
      if(child instanceof ContainerNode) applyActive(active, (ContainerNode) child);
      else child.getEditorComponent().setVisible(active);
    }
  }

  private static void enable(Component component, boolean editable) {
    Object item = component instanceof JComponent ? ((JComponent) component).getClientProperty(ItemNode.class) : null;
    if(item != null) {
      ItemNode.setTreeEnabled(component, editable && ((ItemNode) item).isEnabled());
      return;
    }
    component.setEnabled(editable);
    if(component instanceof Container) {
      for(Component child : ((Container) component).getComponents()) enable(child, editable);
    }
  }
}

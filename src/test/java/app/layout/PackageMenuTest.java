/*
 * Checks that a PackageNode tree becomes nested Swing menus: subpackages turn into submenus, tasks
 * into items, in the order they were added, and clicking an item hands its task to the consumer
 * given to PackageMenu.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import org.junit.jupiter.api.Test;

class PackageMenuTest {
  /**
   * Only the name matters to the menu, so runTask is left empty.
   */
  private static AbstractTask task(String name) {
    return new AbstractTask(name) {
      protected void runTask() {
      }
    };
  }

  @Test
  void menuItemHandsItsModuleToTheConfigurator() {
    PackageNode root = new PackageNode("Modules");
    PackageNode sub = root.add(new PackageNode("Layout"));
    AbstractTask a = task("A");
    sub.add(a);
    root.add(task("B"));
    List<AbstractTask> picked = new ArrayList<>();

    JMenu menu = new PackageMenu(root, picked::add).buildMenu();

    assertEquals("Modules", menu.getText());
    JMenu layout = (JMenu) menu.getItem(0);
    assertEquals("Layout", layout.getText());
    assertEquals("B", menu.getItem(1).getText());
    JMenuItem item = layout.getItem(0);
    item.doClick();
    assertEquals(List.of(a), picked);
  }
}

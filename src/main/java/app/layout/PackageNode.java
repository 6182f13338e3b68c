/*
 * A named package of modules for PackageMenu: it holds sub-packages and modules in the order they
 * were added, finds a module by the name its menu item shows, and builds its own menu.
 */
package app.layout;

import app.reflect.ItemCursor;
import app.reflect.NodeList;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JMenu;

public class PackageNode {
  private final String name;
  private final NodeList subPackages = new NodeList();
  private final Map<String, AbstractTask> modules = new LinkedHashMap<>();

  public PackageNode(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /** Adds a sub-package and returns it. */
  public PackageNode add(PackageNode pkg) {
    subPackages.add(pkg);
    return pkg;
  }

  /** Adds a module under its name. */
  public void add(AbstractTask module) {
    modules.put(module.getName(), module);
  }

  public ItemCursor getSubPackages() {
    return subPackages.cursor();
  }

  public ItemCursor getModuleNames() {
    NodeList names = new NodeList();
    for (String n : modules.keySet()) {
      names.add(n);
    }
    return names.cursor();
  }

  /** The module of this package shown under the name, or null. */
  public AbstractTask getModule(String name) {
    return modules.get(name);
  }

  public JMenu createMenu(Configurator listener) {
    return new PackageMenu(this, listener).buildMenu();
  }
}

/*
 * Named sets of label plug-ins; applying a name gives a label those plug-ins over the defaults.
 */
package app.table;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationRegistry {
  private final Map defaults;
  private final Map<String, Map> configurations = new HashMap<>();

  ConfigurationRegistry(Map defaults) {
    this.defaults = defaults;
  }

  public void addConfiguration(String name, Map plugins) {
    configurations.put(name, plugins);
  }

  /** Unknown names are refused with an IllegalArgumentException. */
  public void applyConfiguration(Label label, String name) {
    Map plugins = configurations.get(name);
    if (plugins == null) {
      throw new IllegalArgumentException("No label configuration " + name);
    }
    label.features = new LabelFeatures(plugins, defaults, null);
    label.invalidate();
  }
}

/*
 * A node view whose plug-ins come from a named configuration of the shared ConfigRegistry;
 * switching the name reconfigures the node.
 */
package app.table;

public class ConfiguredNode extends Port {
  private static final ConfigRegistry REGISTRY = new ConfigRegistry(null);
  Configuration configuration;

  public ConfiguredNode() {
    configuration = REGISTRY.getDefaultConfig();
  }

  public ConfiguredNode(Port source) {
    super(source);
    configuration = source instanceof ConfiguredNode ? ((ConfiguredNode) source).configuration
        : REGISTRY.getDefaultConfig();
  }

  public Port createCopy(Port source) {
    return new ConfiguredNode(source);
  }

  public static ConfigRegistry getRegistry() {
    return REGISTRY;
  }

  /** Switches to the named configuration; unknown names are refused. */
  public void setConfiguration(String name) {
    REGISTRY.applyConfig(this, name);
  }

  public String getConfiguration() {
    return configuration.name;
  }

  /** The plug-in of the given slot type in the node's configuration. */
  public Object getPlugin(Class type) {
    return REGISTRY.getByType(configuration.name, type);
  }

  /** Drops state derived from the previous configuration: the labels are laid out anew. */
  void reinitialize() {
    for (int i = 0; i < size(); i++) {
      get(i).sizeChanged();
    }
  }

  void refresh() {
    moved();
    labelChanged(null);
  }
}

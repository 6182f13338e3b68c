/*
 * The container slot of a node configuration: configures a node when the configuration is applied.
 */
package app.table;

public interface ContainerConfig {
  void configure(ConfiguredNode node);
}

/*
 * The container slot of a node configuration: configures a node when the configuration is applied.
 */
package app.table;

public interface Cw {
  void configure(ConfiguredNode node);
}

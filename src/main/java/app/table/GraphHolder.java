/*
 * The part of a node configuration that group node views read: the layout provider that fits a
 * group's frame to its content (null when the configuration has none).
 */
package app.table;

public class GraphHolder {
  public LayoutProviderConfig layoutProvider;
}

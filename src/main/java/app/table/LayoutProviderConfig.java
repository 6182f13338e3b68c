/*
 * The layout-provider slot of a node configuration (see Configuration): the provider that lays out
 * a group node's frame around its content.
 */
package app.table;

public interface LayoutProviderConfig extends app.hierarchy.NodeLayoutProvider {
}

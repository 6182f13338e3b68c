/*
 * A slot type of a node configuration (see Configuration); the registry files its plug-in under it.
 */
package app.table;

public interface LayoutConfig {
}

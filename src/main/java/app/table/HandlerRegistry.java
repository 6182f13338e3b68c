/*
 * The registry a group configuration's GroupConfigHandler is built on (GroupNodeRealizer.createMappings);
 * the first commit reads nothing from it.
 */
package app.table;

public class HandlerRegistry {
}

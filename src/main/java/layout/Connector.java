/*
 * The layout side of an edge label.
 */
package layout;

public interface Connector {
}

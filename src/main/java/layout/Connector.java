/*
 * The layout side of an edge label.
 */
package layout;

public class Connector {
}

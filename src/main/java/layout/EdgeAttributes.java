/*
 * Preferences a layouter attaches to an edge label it creates.
 */
package layout;

public class EdgeAttributes {
}

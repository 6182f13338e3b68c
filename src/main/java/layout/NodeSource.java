/*
 * Names where the nodes of a layout copy (Mapper) come from.
 */
package layout;

public class NodeSource {
}

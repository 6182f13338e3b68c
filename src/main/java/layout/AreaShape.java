/*
 * The layout side of a node label: the area a label takes.
 */
package layout;

public interface AreaShape extends LabelShape {
}

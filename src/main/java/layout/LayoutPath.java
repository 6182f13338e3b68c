/*
 * The path of an element in a layout, as LayoutInfo reports it.
 */
package layout;

public interface LayoutPath {
}

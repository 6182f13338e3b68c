/*
 * A label as layout code sees it: an edge label (Connector) or a node label (AreaShape).
 */
package layout;

public interface LabelShape {
}

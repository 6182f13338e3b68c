/*
 * The path-style slot of a ServiceLookup edge view: EdgeRouter trims bends inside a dropped node
 * only for views whose path style is a LabelNode or a NodeMarker.
 */
package app.table;

public interface PathStyle {
}

/*
 * A PathStyle of a ServiceLookup edge view whose bends EdgeRouter may trim.
 */
package app.table;

public interface NodeMarker extends PathStyle {
}

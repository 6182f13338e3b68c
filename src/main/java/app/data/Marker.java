/*
 * Marks the comparators of this package.
 */
package app.data;

interface Marker {
}

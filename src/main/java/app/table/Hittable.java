/*
 * Something that can be found under a point.
 */
package app.table;

public interface Hittable {
}

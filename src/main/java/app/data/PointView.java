/*
 * A Point that reads and writes the coordinates of another object, so it follows that object's
 * later changes.
 */
package app.data;

public interface PointView extends Point {
}

/*
 * An item of an intersection sweep: anything with an axis-parallel bounding box.
 */
package app.geom;

public interface Reference {
    Rect getBoundingBox();
}

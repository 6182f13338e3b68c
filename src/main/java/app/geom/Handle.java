/*
 * A handle with a width and a height, such as a zoom handle of a view.
 */
package app.geom;

public interface Handle {
    double getWidth();

    double getHeight();
}

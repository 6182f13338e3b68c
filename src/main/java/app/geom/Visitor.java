/*
 * Receives the pairs of items an intersection sweep finds.
 */
package app.geom;

public interface Visitor {
    void visit(Object first, Object second);
}

/*
 * A read/write value map whose keys are the edges of a graph.
 */
package app.reflect;

public interface EdgeIntMap extends DataMap {
}

/*
 * A read/write value map whose keys are the nodes of a graph.
 */
package app.reflect;

public interface NodeDataMap extends DataMap {
}

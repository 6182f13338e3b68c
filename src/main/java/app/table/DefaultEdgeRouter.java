/*
 * Adds nothing to EdgeRouter and inherits all of its splitting and trimming behavior unchanged.
 */
package app.table;

public class DefaultEdgeRouter extends EdgeRouter {
}

/*
 * Nodes in an order, walked with a cursor.
 */
package app.reflect;

public interface NodeSequence {
  NodeCursor cursor();
}

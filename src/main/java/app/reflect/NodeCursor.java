/*
 * Walks a fixed sequence of nodes: valid() tells whether it stands on a node, current() gives it and
 * next() moves on.
 */
package app.reflect;

public interface NodeCursor extends ItemCursor {

  Vertex current();

  int size();
}

/*
 * Walks a fixed sequence of nodes: valid() tells whether it stands on a node, current() gives it and
 * next() moves on.
 */
package app.reflect;

public interface NodeCursor {

  boolean valid();

  Vertex current();

  void next();

  int size();
}

/*
 * Walks a fixed sequence of edges: valid() tells whether it stands on an edge, current() gives it and
 * next() moves on. The sequence is taken when the cursor is made, so removing the current edge is safe.
 */
package app.reflect;

public interface EdgeCursor extends ItemCursor {

  Edge current();
}

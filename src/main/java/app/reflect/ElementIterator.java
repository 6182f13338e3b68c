/*
 * Walks a fixed sequence of objects: valid() tells whether it stands on one, current() gives it and
 * next() moves on.
 */
package app.reflect;

public interface ElementIterator {
  boolean valid();

  Object current();

  void next();
}

/*
 * Accepts or rejects an object.
 */
package app.data;

public interface Filter {
  boolean accept(Object o);
}

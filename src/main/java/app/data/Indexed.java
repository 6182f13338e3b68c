/*
 * Declares a single count operation returning an int for implementers.
 */
package app.data;

public interface Indexed {

  int count();
}

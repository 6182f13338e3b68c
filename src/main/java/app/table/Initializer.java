/*
 * Fills a list; reports whether it did.
 */
package app.table;

interface Initializer {
  boolean addItems();
}

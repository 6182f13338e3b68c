/*
 * One resumable piece of a time-sliced traversal; advance does some work and tells whether the
 * piece is done.
 */
package app.table;

interface ScanStep {
  boolean advance();
}

/*
 * Marker argument of the package constructor of ViewAdapter.
 */
package app.table;

final class AdapterAccess {
  private AdapterAccess() {
  }
}

/*
 * Marker parameter of package-only constructors.
 */
package app.table;

final class Tag {
  private Tag() {
  }
}

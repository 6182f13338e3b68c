/*
 * Marker argument of the package constructor of ConfigRegistry.
 */
package app.table;

final class RegistryAccess {
  private RegistryAccess() {
  }
}

/*
 * A final class whose only constructor is private, so it can never be instantiated or subclassed.
 */
package app.options;

/**
 * Utility class that defies instantiation.
 *
 */
final class UtilityHolder {
  private UtilityHolder() {
  }
}

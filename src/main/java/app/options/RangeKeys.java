/*
 * Attribute keys for the lower and upper bound of an option item's value.
 */
package app.options;

public final class RangeKeys {
  public static final String MINIMUM = "RangeKeys.minimum";
  public static final String MAXIMUM = "RangeKeys.maximum";

  private RangeKeys() {
  }
}

/*
 * Defines five fixed OptionMode instances that are told apart only by identity. The private
 * constructor prevents any other instance from being made.
 */
package app.options;

/**
 * Type-safe enumeration of option modes.
 */
public final class OptionMode {
  public static final OptionMode DEFAULT_MODE = new OptionMode();
  public static final OptionMode LIST_MODE = new OptionMode();
  public static final OptionMode OBJECT_MODE = new OptionMode();
  public static final OptionMode ALL_MODE = new OptionMode();
  public static final OptionMode PLAIN_MODE = new OptionMode();

  /**
   * Private constructor to effectively create an enumeration of option mode instances.
   */
  private OptionMode() {
  }
}

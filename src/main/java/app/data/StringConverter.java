/*
 * Converts strings to strings unchanged, for String.class.
 */
package app.data;

final class StringConverter
extends BaseConverter {

  StringConverter() {
    super(String.class);
  }

  // Operations
  protected Object parse(final String string)
  throws IllegalArgumentException {
    return string;
  }

  protected String format(final Object object)
  throws IllegalArgumentException {
    // A non-String argument throws ClassCastException.
    return (String)object;
  }
}

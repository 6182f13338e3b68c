/*
 * Converts values of one class to and from strings. forType gives the converter for a class.
 */
package app.data;

public abstract class BaseConverter {
  private final Class type;

  protected BaseConverter(Class type) {
    this.type = type;
  }

  /** The converter for the given class, or null when there is none. */
  public static BaseConverter forType(Class type) {
    return type == String.class ? new StringConverter() : null;
  }

  public Object fromString(String string) {
    return parse(string);
  }

  public String asString(Object value) {
    return format(value);
  }

  protected abstract Object parse(String string) throws IllegalArgumentException;

  protected abstract String format(Object object) throws IllegalArgumentException;
}

/*
 * Something that carries named attributes: an option section or an option item.
 */
package app.options;

public interface AttributeHolder {
  Object getAttribute(String key);

  void setAttribute(String key, Object value);
}

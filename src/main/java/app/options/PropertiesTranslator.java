/*
 * Translates texts by looking them up as keys in a Properties table, with button creation
 * inherited from ButtonFactory.
 */
package app.options;

import java.util.Properties;

public class PropertiesTranslator extends ButtonFactory {
  private Properties properties;

  public PropertiesTranslator(Properties properties) {
    this.properties = properties;
  }

  /**
   * Returns the localized version of the supplied text. If no translation is available the input text will
   * be returned.
   *
   * @param text localize this text
   * @return localized text
   */
  public String localize(String text) {
    String localized = properties.getProperty(text);
    // A missing key returns the input itself, which ButtonFactory.createButton relies on to spot
    // untranslated names.
    return localized != null ? localized : text;
  }
}

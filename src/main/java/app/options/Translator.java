/*
 * Localises texts for the option editors: a key without a translation comes back unchanged. It
 * may also supply a help action for an item key; null means no help.
 */
package app.options;

import javax.swing.Action;

public interface Translator {
  String localize(String key);

  Action createHelpAction(String key);
}

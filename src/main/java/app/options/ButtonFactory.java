/*
 * Creates buttons whose labels come from the subclass's localize. Standard action names left
 * untranslated get built-in English labels and mnemonics. The button's action command is always
 * the untranslated name. Subclasses supply localize and may override createHelpAction, which
 * returns null here.
 */
package app.options;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Abstract translator that creates buttons with localized or default texts.
 *
 */
public abstract class ButtonFactory implements Translator {
  /**
   * Creates a JButton whose action command is the supplied name. Standard action names without a
   * translation get a default text and mnemonic.
   *
   * @param name the name of the button to create
   * @return a new JButton object
   */
  public JButton createButton(String name) {
    String displayName = localize(name);
    JButton button = new JButton(displayName);
    // The defaults apply when the localized text is a suffix of the name, which includes a
    // translator returning the name unchanged: "OK_ACTION" becomes "Ok" with mnemonic O, while a
    // translation such as "Okay" is kept.
    if(name.endsWith(displayName)) {
      if("OK_ACTION".equals(name) || "OK_ACTION.NAME".equals(name)) {
        button.setText("Ok");
        button.setMnemonic('O');
        // OK and Apply buttons are also marked default-capable, so either can become a root pane's
        // default button.
        button.setDefaultCapable(true);
      }
      if("CANCEL_ACTION".equals(name) || "CANCEL_ACTION.NAME".equals(name)) {
        button.setText("Cancel");
      }
      if("APPLY_ACTION".equals(name) || "APPLY_ACTION.NAME".equals(name)) {
        button.setText("Apply");
        button.setMnemonic('A');
        button.setDefaultCapable(true);
      }
      if("RESET_ACTION".equals(name) || "RESET_ACTION.NAME".equals(name)) {
        button.setText("Reset");
        button.setMnemonic('R');
      }
      if("QUERY_ACTION".equals(name) || "QUERY_ACTION.NAME".equals(name)) {
        button.setText("Query");
        button.setMnemonic('Q');
      }
      if("HELP_ACTION".equals(name) || "HELP_ACTION.NAME".equals(name)) {
        button.setText("Help");
        button.setMnemonic('H');
      }
    }
    // The command is the raw name, so listeners can match buttons whatever language the label is
    // in.
    button.setActionCommand(name);
    return button;
  }

  /**
   * Returns an action that can be used to provide online documentation for an item.
   *
   * @param key the key associated with the item to be documented
   * @return null, unless overridden
   */
  public Action createHelpAction(String key) { return null; }
}

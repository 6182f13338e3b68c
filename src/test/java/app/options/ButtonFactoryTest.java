/*
 * Checks how buttons get their text from translation keys. With empty Properties, OK_ACTION gets
 * the default text "Ok" and mnemonic 'O', and the key itself is kept as the action command. A
 * BundleChain consults the most recently added bundle first, and localize returns a key unchanged
 * when no bundle has it.
 */
package app.options;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ListResourceBundle;
import java.util.Properties;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class ButtonFactoryTest {
  @Test
  void anUntranslatedOkButtonGetsItsDefaultTextMnemonicAndRawCommand() {
    JButton ok = new PropertiesTranslator(new Properties()).createButton("OK_ACTION");

    assertEquals("Ok", ok.getText());
    assertEquals('O', ok.getMnemonic());
    assertEquals("OK_ACTION", ok.getActionCommand());
  }

  @Test
  void aBundleChainTranslatesFromItsNewestBundleAndReturnsUnknownKeys() {
    BundleChain chain = new BundleChain();
    chain.addBundle(bundle("Okay"));
    chain.addBundle(bundle("Fine"));

    JButton ok = chain.createButton("OK_ACTION");
    assertEquals("Fine", ok.getText());
    assertEquals("OK_ACTION", ok.getActionCommand());
    assertEquals("HELP_ACTION", chain.localize("HELP_ACTION"));
  }

  /**
   * A one-entry bundle maps OK_ACTION to the given text.
   */
  private static ListResourceBundle bundle(String ok) {
    return new ListResourceBundle() {
      protected Object[][] getContents() {
        return new Object[][] {{"OK_ACTION", ok}};
      }
    };
  }
}

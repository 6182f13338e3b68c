/*
 * Base of the text documents that filter what is typed into them.
 */
package app.options;

import javax.swing.text.PlainDocument;

class FilteredDocument extends PlainDocument {
  boolean isSign(char c) {
    return c == '-' || c == '+';
  }
}

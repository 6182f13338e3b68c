/*
 * Builds the view nodes of an option editor with one translator: each section becomes an
 * SectionPanel holding the section's form. createEditor is where a library user gets the editor
 * component of a whole model: one tab per section.
 */
package app.options;

import javax.swing.JComponent;

public class NodeBuilder {
  private final Translator translator;

  /** @param translator the texts for labels, tooltips and tab titles, or null for the raw keys */
  public NodeBuilder(Translator translator) {
    this.translator = translator;
  }

  public JComponent createEditor(ItemModel model) {
    return new OptionEditor(model, this).getEditorComponent();
  }

  ViewData createNode(OptionSection section) {
    return new SectionPanel(section, translator);
  }

  Translator getTranslator() {
    return translator;
  }
}

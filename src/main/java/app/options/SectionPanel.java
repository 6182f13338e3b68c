/*
 * The view node of one section in an option editor: a panel holding the section's form, built
 * with the section's context attribute as key prefix. A change of a section attribute schedules a
 * RefreshTask, which builds the form anew.
 */
package app.options;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

class SectionPanel extends JPanel implements ViewData {
  private final OptionSection section;
  private final Translator translator;

  SectionPanel(OptionSection section, Translator translator) {
    super(new BorderLayout());
    this.section = section;
    this.translator = translator;
    refresh();
    section.addPropertyChangeListener(e -> SwingUtilities.invokeLater(new RefreshTask(this)));
  }

  void refresh() {
    removeAll();
    add(section.createPanel(0, translator, (String) section.getAttribute(OptionSection.CONTEXT_KEY)));
    revalidate();
    repaint();
  }

  public JComponent getEditorComponent() {
    return this;
  }
}

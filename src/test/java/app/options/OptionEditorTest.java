/*
 * These tests cover NodeBuilder.createEditor, which turns an ItemModel into a tabbed pane with one
 * tab per section. The widgets write back into the model and follow the model's conditions. A
 * ButtonFactory translator supplies tab titles, labels, tooltips and help actions, looked up by
 * keys built from the model, section and item names. Changing a section attribute replaces that
 * tab's form.
 */
package app.options;

import static app.options.Components.find;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class OptionEditorTest {
  /**
   * In the shared model, section A holds "on" and "n", section B holds "s", and "n" is enabled
   * only while "on" is true.
   */
  private static ItemModel twoSections() {
    ItemModel model = new ItemModel("m");
    model.useSection("A");
    model.addBool("on", false);
    model.addInt("n", 3, 0, 9);
    model.useSection("B");
    model.addString("s", "x");
    new ConstraintBuilder(model).addConstraint("on", Boolean.TRUE, "n");
    return model;
  }

  @Test
  void twoSectionsGiveTwoTabsWhoseWidgetsWriteTheModelAndFollowConditions() {
    ItemModel model = twoSections();
    // With a null translator, the raw section names become the tab titles.
    JTabbedPane tabs = (JTabbedPane) new NodeBuilder(null).createEditor(model);

    assertEquals(2, tabs.getTabCount());
    assertEquals("B", tabs.getTitleAt(1));
    JCheckBox box = find(tabs.getComponentAt(0), JCheckBox.class).get(0);
    JSpinner spinner = find(tabs.getComponentAt(0), JSpinner.class).get(0);
    // "on" starts false, so the spinner for "n" starts disabled.
    assertFalse(spinner.isEnabled());
    box.doClick();
    assertTrue(model.getBool("on"));
    assertTrue(spinner.isEnabled());
    spinner.setValue(7);
    assertEquals(7, model.getInt("n"));
  }

  @Test
  void translatedTitlesTooltipsAndHelpGoOnTheShownWidgets() {
    // Keys have the form model.section for titles and model.section.item for labels, with a
    // ".TOOLTIP" suffix for tooltips.
    Properties texts = new Properties();
    texts.setProperty("m.A", "Alpha");
    texts.setProperty("m.A.n", "Number");
    texts.setProperty("m.A.on.TOOLTIP", "switch it");
    Action help = new AbstractAction("Help on n") {
      public void actionPerformed(ActionEvent e) {
      }
    };
    ButtonFactory translator = new PropertiesTranslator(texts) {
      public Action createHelpAction(String key) {
        // Only the help key of item n returns an action. Every other key returns null, so only the
        // "Number" label gets help.
        return key.equals("m.A.n.ONLINE_HELP.URL") ? help : null;
      }
    };
    JTabbedPane tabs = (JTabbedPane) new NodeBuilder(translator).createEditor(twoSections());

    assertEquals("Alpha", tabs.getTitleAt(0));
    assertEquals(1, find(tabs, JCheckBox.class).size());
    assertEquals("switch it", find(tabs, JCheckBox.class).get(0).getToolTipText());
    JLabel label = find(tabs, JLabel.class).stream().filter(l -> "Number".equals(l.getText())).findFirst().get();
    // The help action is stored on the label as a client property, and the label gets a
    // PopupHelpHandler mouse listener that uses it.
    assertSame(help, label.getClientProperty("HELP_ACTION_KEY"));
    assertTrue(java.util.Arrays.stream(label.getMouseListeners()).anyMatch(l -> l instanceof PopupHelpHandler));
  }

  @Test
  void aSectionAttributeChangeRebuildsItsForm() throws Exception {
    ItemModel model = twoSections();
    JTabbedPane tabs = (JTabbedPane) new NodeBuilder(null).createEditor(model);
    JComponent outer = (JComponent) tabs.getComponentAt(1);
    Component form = outer.getComponent(0);

    model.getSection(1).setAttribute(OptionSection.LONG_DESCRIPTION_KEY, "text");
    // The rebuild is posted to the event queue. Waiting on an empty task lets it run before the
    // form is compared.
    SwingUtilities.invokeAndWait(() -> { });
    assertNotSame(form, outer.getComponent(0));
  }
}

/*
 * These tests cover value items whose widgets open a chooser. A colour item creates an OptionPanel
 * whose text field opens a JColorChooser dialog on mouse release. A value item with a list of
 * choices creates a PopupComboBox: its ItemList shows translated tooltips on hover, chooses an
 * item on click, and clears the hover when the popup hides.
 */
package app.options;

import static app.options.Components.find;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

class ValueItemTest {
  @Test
  void aReleaseOnTheColourFieldOpensADialogWhoseColourKeepsItsAlphaAndOkWritesIt() throws Exception {
    ItemModel model = new ItemModel("m");
    ItemNode colour = model.addValue("MALE_COLOR", new Color(0, 0, 255, 128), null);
    OptionPanel panel = (OptionPanel) colour.createComponent(null, "m");
    // The release is dispatched inside invokeAndWait, which returns only after the dialog has been
    // handled. This timer runs on the event thread while the dialog is showing: it picks red and
    // presses OK.
    Timer answer = new Timer(50, e -> {
      for(Window window : Window.getWindows()) {
        if(window instanceof JDialog && window.isShowing()) {
          find(window, JColorChooser.class).get(0).setColor(Color.RED);
          find(window, JButton.class).stream().filter(b -> "OK_ACTION".equals(b.getActionCommand())).findFirst().get().doClick();
        }
      }
    });
    answer.start();
    SwingUtilities.invokeAndWait(() -> panel.textField.dispatchEvent(
        new MouseEvent(panel.textField, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
    answer.stop();

    // The chooser was set to opaque red, but the stored colour keeps the original alpha of 128,
    // giving (255, 0, 0, 128).
    assertEquals(new Color(255, 0, 0, 128), model.getValue("MALE_COLOR"));
    // The field's background is updated to the stored colour.
    assertEquals(model.getValue("MALE_COLOR"), panel.textField.getBackground());
  }

  @Test
  void thePopupListShowsAHoverTooltipAndAClickChoosesTheItem() {
    Properties texts = new Properties();
    // A choice's tooltip key is the model name plus the choice value, with a ".TOOLTIP" suffix.
    texts.setProperty("m.DASHED.TOOLTIP", "long dashes");
    ItemModel model = new ItemModel("m");
    ItemNode line = model.addValue("LINE_TYPE", "SOLID", new Object[] {"SOLID", "DASHED", "DOTTED"});
    PopupComboBox box = (PopupComboBox) line.createComponent(new PropertiesTranslator(texts), "m");
    ItemList list = box.list;
    list.setSize(100, 100);
    // Row 1 holds "DASHED". Both events below are aimed 1 pixel inside its cell.
    Rectangle cell = list.getCellBounds(1, 1);

    list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_MOVED, 0, 0, cell.x + 1, cell.y + 1, 0, false));
    assertEquals("long dashes", list.getToolTipText());
    list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 1, cell.y + 1, 1, false, MouseEvent.BUTTON1));
    assertEquals("DASHED", model.getValue("LINE_TYPE"));

    box.firePopupMenuWillBecomeVisible();
    assertTrue(PopupComboBox.isPopupActive(box));
    box.firePopupMenuWillBecomeInvisible();
    assertFalse(PopupComboBox.isPopupActive(box));
    // Hiding the popup also clears the list's hover item.
    assertNull(ItemList.getHoverItem(list));
  }
}

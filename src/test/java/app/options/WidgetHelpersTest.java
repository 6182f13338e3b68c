/*
 * These tests cover small Swing helpers. They check when SearchField selects its text and when it
 * searches, how ListPanel's remove buttons keep the selection, that ActionDelegate reads its
 * target late, that SafeLabel uses HtmlToolTip, and the HTML check. Focus events are passed
 * straight to SelectAllFocusListener rather than through the focus system, so no window needs to
 * be shown.
 */
package app.options;

import static app.options.Components.find;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JList;

import org.junit.jupiter.api.Test;

class WidgetHelpersTest {
  @Test
  void aSearchFieldSelectsItsTextOnFocusUnlessClickedAndSearchesOnLeaving() {
    SearchField field = new SearchField();
    field.textField.setText("abc");
    List<String> searches = new ArrayList<>();
    field.addActionListener(e -> searches.add(field.getText()));

    // A focus gain with no mouse press before it selects all of "abc".
    focus(field, new FocusEvent(field.textField, FocusEvent.FOCUS_GAINED), true);
    assertEquals("abc", field.textField.getSelectedText());
    field.textField.select(0, 0);
    // A press before the focus gain marks the focus as coming from a click, so the next gain
    // leaves the selection where the click put it.
    field.textField.dispatchEvent(new MouseEvent(field.textField, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    focus(field, new FocusEvent(field.textField, FocusEvent.FOCUS_GAINED), true);
    assertNull(field.textField.getSelectedText());
    // Losing focus fires the action listeners once, and they record the text "abc".
    focus(field, new FocusEvent(field.textField, FocusEvent.FOCUS_LOST), false);
    assertEquals(List.of("abc"), searches);
  }

  /**
   * Only the field's SelectAllFocusListener instances get the event; gained chooses between
   * focusGained and focusLost.
   */
  private static void focus(SearchField field, FocusEvent event, boolean gained) {
    for(FocusListener listener : field.textField.getFocusListeners()) {
      if(listener instanceof SelectAllFocusListener) {
        if(gained) listener.focusGained(event);
        else listener.focusLost(event);
      }
    }
  }

  @Test
  void removingAnEntryKeepsTheSelectionOrSelectsTheNextEntry() {
    ListPanel panel = new ListPanel(new Object[] {"a", "b", "c"});
    JList list = find(panel, JList.class).get(0);
    list.setSelectedValue("c", false);
    // The container of the remove buttons is captured before the click, so the repaint check can
    // look for it.
    java.awt.Container buttons = removeButtons(panel).get(0).getParent();
    List<Object> repainted = new ArrayList<>();
    // This repaint manager records every component marked dirty during the click. Setting it back
    // to null afterwards restores the default manager.
    javax.swing.RepaintManager.setCurrentManager(new javax.swing.RepaintManager() {
      public void addDirtyRegion(javax.swing.JComponent c, int x, int y, int w, int h) {
        repainted.add(c);
      }
    });
    // The first Remove button removes "a" even though "c" is selected, and the selection stays on
    // "c".
    removeButtons(panel).get(0).doClick();
    javax.swing.RepaintManager.setCurrentManager(null);
    assertTrue(repainted.contains(buttons), "the removed buttons are painted over");
    assertArrayEquals(new Object[] {"b", "c"}, panel.getEntries());
    assertEquals("c", list.getSelectedValue());
    list.setSelectedValue("b", false);
    // Removing "b" while it is selected moves the selection to the next entry, "c".
    removeButtons(panel).get(0).doClick();
    assertArrayEquals(new Object[] {"c"}, panel.getEntries());
    assertEquals("c", list.getSelectedValue());
    // There is one Remove button per entry, so one is left.
    assertEquals(1, removeButtons(panel).size());
  }

  private static List<JButton> removeButtons(ListPanel panel) {
    return find(panel, JButton.class).stream().filter(b -> "Remove".equals(b.getText())).toList();
  }

  @Test
  void smallViewHelpers() {
    List<Object> performed = new ArrayList<>();
    ActionDelegate delegate = new ActionDelegate() {
      public void perform(Object target) {
        performed.add(target);
      }
    };
    // The action reads the target when it fires, not when it is created, so the later target
    // "second" is what reaches perform.
    delegate.setTarget("first");
    javax.swing.Action action = delegate.createAction("Run");
    delegate.setTarget("second");
    action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Run"));
    assertEquals(List.of("second"), performed);
    assertEquals("Run", action.getValue(javax.swing.Action.NAME));

    SafeLabel label = new SafeLabel();
    assertTrue(label.createToolTip() instanceof HtmlToolTip);
    // Text that starts with "<html>" passes the check; plain text does not.
    assertTrue(HtmlToolTip.isSafeHtml("<html>a<b>b</b>"));
    assertFalse(HtmlToolTip.isSafeHtml("plain"));
  }
}

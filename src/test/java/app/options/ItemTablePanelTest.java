/*
 * These tests drive the table panel made by ResourceKeys.createTablePanel, using real mouse events
 * and cell edits. Each section first shows as one collapsed row, and a press in the first column
 * expands it into rows for its items. The value column renders and edits each item with the same
 * widgets as the form. The int editor filters what is typed and keeps the old value when input is
 * out of range. Accepted values go into both the model and the map passed to the panel.
 */
package app.options;

import static app.options.Components.find;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class ItemTablePanelTest {
  @Test
  void sectionsAreRowsAndAPressOnTheFirstColumnExpandsOne() {
    ItemModel model = new ItemModel("m");
    model.useSection("A");
    model.addBool("on", true);
    model.addString("name", "x");
    model.addValue("colour", Color.RED, null);
    model.useSection("B");
    model.addInt("n", 1);
    JComponent panel = new ResourceKeys(null).createTablePanel(model, null);
    JTable table = find(panel, JTable.class).get(0);
    // The table has no window, so it is sized and laid out here so that getCellRect and hit
    // testing use real cell geometry.
    table.setSize(300, 200);
    table.doLayout();

    assertEquals(2, table.getRowCount());
    assertEquals("Value", table.getColumnModel().getColumn(2).getHeaderValue());
    Rectangle cell = table.getCellRect(0, 0, true);
    // The press lands 2 pixels inside row 0, column 0, which is section A's row.
    table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
        cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
    // Expanding A adds its three items under it: A, on, name, colour, B gives 5 rows. "name" is at
    // row 2 and the colour is at row 3.
    assertEquals(5, table.getRowCount());
    assertEquals(0, table.getSelectedRow());
    assertEquals("x", table.getValueAt(2, 2));
    Component shown = table.prepareRenderer(table.getCellRenderer(3, 2), 3, 2);
    assertEquals(Color.RED, find(shown, JTextField.class).get(0).getBackground(), "a colour shows as in the form");
    assertTrue(table.editCellAt(3, 2));
    assertTrue(table.getEditorComponent() instanceof OptionPanel, "and is edited with the form's colour dialog");

    // Selecting an item row puts that item's description in the editor pane, and the description
    // names the item.
    table.setRowSelectionInterval(2, 2);
    assertTrue(find(panel, JEditorPane.class).get(0).getText().contains("name"));
  }

  @Test
  void aPressInTheFirstColumnBelowTheLastRowChangesNothing() {
    ItemModel model = new ItemModel("m");
    model.useSection("A");
    model.addBool("on", true);
    JTable table = find(new ResourceKeys(null).createTablePanel(model, null), JTable.class).get(0);
    table.setSize(300, 200);
    table.doLayout();

    // y = 150 is below the single row, so the press hits no row and nothing expands.
    table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
        2, 150, 1, false, MouseEvent.BUTTON1));
    assertEquals(1, table.getRowCount());
  }

  @Test
  void theIntegerCellKeepsItsValueForInputOutsideTheRange() {
    ItemModel model = new ItemModel("m");
    model.addInt("n", 5, 1, 10);
    Map values = new HashMap();
    JTable table = find(new ResourceKeys(null).createTablePanel(model, values), JTable.class).get(0);

    // 42 is above the maximum of 10, so the edit is committed but the model keeps 5.
    assertTrue(table.editCellAt(0, 2));
    ((JTextField) table.getEditorComponent()).setText("42");
    table.getCellEditor().stopCellEditing();
    assertEquals(5, model.getInt("n"));
    assertTrue(table.editCellAt(0, 2));
    JTextField field = (JTextField) table.getEditorComponent();
    // The committed value is 7, so the trailing letter does not block the commit.
    field.setText("7x");
    table.getCellEditor().stopCellEditing();
    assertEquals(7, model.getInt("n"));
    // The map given to createTablePanel receives the committed value under the item's name.
    assertEquals(7, values.get("n"));

    field.setText("");
    // Input that goes through replaceSelection is filtered: the letter is dropped and the sign and
    // digits are kept, so "-1a2" becomes "-12".
    field.replaceSelection("-1a2");
    assertEquals("-12", field.getText());
  }
}

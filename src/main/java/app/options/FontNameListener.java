/*
 * Gives a table the font named by a property change, keeping the table's style and size.
 */
package app.options;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;

class FontNameListener implements PropertyChangeListener {
  private final JTable table;

  FontNameListener(JTable table) {
    this.table = table;
  }

  public void propertyChange(PropertyChangeEvent event) {
    if(event.getNewValue() instanceof String) {
      Font font = table.getFont();
      table.setFont(new Font((String) event.getNewValue(), font.getStyle(), font.getSize()));
    }
  }
}

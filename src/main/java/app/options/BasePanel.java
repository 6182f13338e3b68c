/*
 * Base of the option property table panel: it holds the top-level rows (items, or sections that
 * hold items), the read-only flag the table model honours, and the highlight, a border in the
 * selection colour. bindFontListener lets a UIManager entry name the table's font.
 */
package app.options;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;

abstract class BasePanel implements NodeContainer {
  final List<RowNode> rows = new ArrayList<>();
  private boolean readOnly;

  public abstract JComponent getComponent();

  public JComponent getEditorComponent() {
    return getComponent();
  }

  void addRow(RowNode row) {
    rows.add(row);
    row.setOwner((ItemTablePanel) this);
  }

  void clearTable() {
    rows.clear();
  }

  boolean isReadOnly() {
    return readOnly;
  }

  void updateReadOnly(boolean readOnly, ItemTablePanel panel) {
    this.readOnly = readOnly;
    panel.stopEditing();
  }

  void updateHighlighted(boolean highlighted, ItemTablePanel panel) {
    JTable table = ItemTablePanel.getTable(panel);
    table.setBorder(highlighted ? BorderFactory.createLineBorder(table.getSelectionBackground(), 2) : null);
  }

  void bindFontListener(String key, FontNameListener listener) {
    UIManager.getDefaults().addPropertyChangeListener(e -> {
      if(key.equals(e.getPropertyName())) listener.propertyChange(e);
    });
    if(UIManager.get(key) != null) listener.propertyChange(new PropertyChangeEvent(this, key, null, UIManager.get(key)));
  }

  public ViewData getChild(int index) {
    return rows.get(index);
  }

  public int getChildCount() {
    return rows.size();
  }

  public Iterator childIterator() {
    return rows.iterator();
  }
}

/*
 * The table row of one option item. Its handler is the table model of its panel, which redraws
 * the row on update.
 */
package app.options;

import javax.swing.JComponent;

final class ItemMarker implements RowNode, ViewItem {
  private final ItemNode item;
  private ItemTablePanel owner;

  private ItemMarker(ItemNode item) {
    this.item = item;
  }

  static ItemMarker of(ItemNode item) {
    return new ItemMarker(item);
  }

  public ItemNode getItem() {
    return item;
  }

  public RowTableModel getHandler() {
    return ItemTablePanel.getTableModel(owner);
  }

  public boolean isExpandable() {
    return false;
  }

  public void setOwner(ItemTablePanel owner) {
    this.owner = owner;
  }

  public JComponent getEditorComponent() {
    return ItemTablePanel.getTable(owner);
  }
}

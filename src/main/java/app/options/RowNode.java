/*
 * A row of an option property table: an item row or an expandable section row. A row belongs to
 * the panel that shows it.
 */
package app.options;

interface RowNode extends ViewData {
  boolean isExpandable();

  void setOwner(ItemTablePanel owner);
}

/*
 * A view node that shows one option item; its handler is the table model that shows the row.
 */
package app.options;

interface ViewItem extends ViewData {
  ItemNode getItem();

  RowTableModel getHandler();
}

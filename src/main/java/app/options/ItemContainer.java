/*
 * An ordered container of option items, read by index.
 */
package app.options;

interface ItemContainer {
  int getItemCount();

  ItemNode getItem(int index);
}

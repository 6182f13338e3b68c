/*
 * Listener told of a new section/item index pair or a reset.
 */
package app.options;

interface SelectionListener
{
  void onRangeChanged(int sectionIndex, int itemIndex);
  void onReset();
}

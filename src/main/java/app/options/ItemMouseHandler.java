/*
 * Handles mouse input for an ItemList. Moving the mouse records the item under it as the hover
 * item, passes it to the hover tracker, sets a formatted tooltip for it and repaints. A click
 * selects the item under the mouse in the combo model and ends selection; leaving the list clears
 * the hover item.
 */
package app.options;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * A mouse handler that tracks the hovered item and its tooltip of an owning {@link ItemList} instance
 * and selects items on click.
 *
 */
class ItemMouseHandler extends MouseAdapter implements MouseMotionListener {
  private final ItemList owner;

  ItemMouseHandler(ItemList owner) {
    this.owner = owner;
  }

  public void mouseMoved(MouseEvent event) {
    // The hover item is stored first, because the tracker and the tooltip below both read it back
    // from the list.
    ItemList.setHoverItem(owner, owner.itemAt(event.getX(), event.getY()));
    ItemList.getHoverTracker(owner).track(ItemList.getHoverItem(owner));
    // With no item under the mouse the tooltip is set to null, which removes it.
    owner.setToolTipText(ItemList.getHoverItem(owner) == null ? null : TooltipFormatter.format(ItemList.getHoverItem(owner), ItemList.getTranslator(owner), ItemList.getKeyPrefix(owner)));
    owner.repaint();
  }

  public void mouseDragged(MouseEvent e) {
  }

  public void mouseClicked(MouseEvent event) {
    // A click on empty space passes null as the selected item; selectionDone is called either way.
    owner.getComboModel().setSelectedItem(owner.itemAt(event.getX(), event.getY()));
    owner.selectionDone();
  }

  public void mouseExited(MouseEvent e) {
    ItemList.setHoverItem(owner, null);
    // Repainting after clearing the hover item lets the list drop any hover display.
    owner.repaint();
  }

}

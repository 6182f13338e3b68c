/*
 * The table row of a section; while expanded, the rows of its items follow it. It starts
 * collapsed.
 */
package app.options;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

final class ExpandableRow implements RowNode, NodeContainer {
  final OptionSection section;
  final List<ItemMarker> markers = new ArrayList<>();
  private boolean expanded;
  private ItemTablePanel owner;

  ExpandableRow(OptionSection section) {
    this.section = section;
  }

  /**
   * Each marker gets the owner of the moment; setOwner does not pass a later owner on to markers
   * already added, so the owner must be set before markers are added.
   */
  void addMarker(ItemMarker marker) {
    markers.add(marker);
    marker.setOwner(owner);
  }

  boolean isExpanded() {
    return expanded;
  }

  /**
   * Only stores the flag; nothing in this class changes the rows shown when it flips.
   */
  void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean isExpandable() {
    return true;
  }

  public void setOwner(ItemTablePanel owner) {
    this.owner = owner;
  }

  public ViewData getChild(int index) {
    return markers.get(index);
  }

  public int getChildCount() {
    return markers.size();
  }

  public Iterator childIterator() {
    return markers.iterator();
  }

  /**
   * A section row has no widget of its own, so, like ItemMarker, it answers with the owner's whole
   * table.
   */
  public JComponent getEditorComponent() {
    return ItemTablePanel.getTable(owner);
  }
}

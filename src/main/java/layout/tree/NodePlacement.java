/*
 * How the tree layouter places one node's children: their order, the transform of each child,
 * the node's alignment over its children and the spacing between them (in multiples of the
 * layouter's node gap, added to it). By default children keep their order, go below the node,
 * centred, without extra spacing.
 */
package layout.tree;

import app.reflect.Vertex;

import java.util.List;

public abstract class NodePlacement {
  private Alignment alignment = Alignment.CENTER;
  private int spacing;

  public Alignment getAlignment() {
    return alignment;
  }

  public void setAlignment(Alignment alignment) {
    this.alignment = alignment;
  }

  public int getSpacing() {
    return spacing;
  }

  public void setSpacing(int spacing) {
    this.spacing = spacing;
  }

  /** The transform of the i-th of n children. */
  public Transform transformOf(int i, int n) {
    return Transform.PRIMARY;
  }

  /** Puts the children in the order they are drawn. */
  public void sort(List<Vertex> children) {
  }
}

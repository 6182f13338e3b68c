/*
 * The frame of a group node view seen as a box around its content: getBounds is the frame the
 * content needs (content, insets and label insets; the view's frame while it is not fitted), and
 * the margins widen the fitted frame beyond that on each side. DefaultRealizerFactory gives each
 * group view one; GroupLayoutProvider applies the margins.
 */
package app.hierarchy;

import app.geom.Margins;

import java.awt.geom.Rectangle2D;

public class NodeBox {
  private final GroupNodeRealizer group;
  private Margins margins = new Margins(0, 0, 0, 0);

  NodeBox(GroupNodeRealizer group) {
    this.group = group;
  }

  public Rectangle2D getBounds() {
    Rectangle2D needed = GroupLayoutProvider.contentFrame(group);
    return needed != null ? needed : group.getBounds();
  }

  Margins getMargins() {
    return margins;
  }

  /** New margins; the frame follows at the next update of the view. */
  public void setMargins(Margins margins) {
    this.margins = margins;
    group.setDirty(true);
  }
}

/*
 * The layout provider of the group configuration (GroupNodeRealizer.createMappings): fits a group
 * node view around the nodes of its inner graph, widened by the content insets and the label
 * insets and by the margins of its NodeBox. A closed group keeps its closed frame, as does a group
 * without content or with auto resize off. Every update clears the view's dirty flag.
 */
package app.hierarchy;

import app.geom.Insets2D;
import app.geom.Margins;
import app.geom.Rect;
import app.reflect.Graph;
import app.reflect.NodeCursor;
import app.reflect.Vertex;
import app.table.Diagram;
import app.table.Port;
import app.table.HandleConfig;
import app.table.PositionConfig;
import app.table.LayoutProviderConfig;

import java.awt.geom.Rectangle2D;

class GroupLayoutProvider implements LayoutProviderConfig, HandleConfig, PositionConfig {

  public Rectangle2D getNodeBounds(Port node) {
    return new Rectangle2D.Double(node.getX(), node.getY(), node.getWidth(), node.getHeight());
  }

  public Insets2D getNodeInsets(Port node) {
    return node instanceof GroupNodeRealizer ? ((GroupNodeRealizer) node).getContentInsets()
        : new Insets2D(0, 0, 0, 0);
  }

  public void updateNode(Port node) {
    if (!(node instanceof GroupNodeRealizer)) {
      return;
    }
    GroupNodeRealizer group = (GroupNodeRealizer) node;
    group.setDirty(false);
    Rectangle2D frame = contentFrame(group);
    if (frame != null) {
      Margins margins = group.getNodeBox() == null ? new Margins(0, 0, 0, 0)
          : group.getNodeBox().getMargins();
      group.setFrame(frame.getX() - margins.left, frame.getY() - margins.top,
          frame.getWidth() + margins.left + margins.right,
          frame.getHeight() + margins.top + margins.bottom);
    }
  }

  /**
   * The frame around the group's content with its insets, or null when the frame is not fitted:
   * a closed group, auto resize off, or no content.
   */
  static Rectangle2D contentFrame(GroupNodeRealizer group) {
    Vertex v = group.getNode();
    if (v == null || group.isGroupClosed() || !group.isAutoResize()
        || !(v.getGraph() instanceof Diagram)) {
      return null;
    }
    HierarchyManager manager = ((Diagram) v.getGraph()).getHierarchy();
    Graph inner = manager == null ? null : manager.getInnerGraph(v);
    if (!(inner instanceof Diagram) || inner.nodeCount() == 0) {
      return null;
    }
    Diagram content = (Diagram) inner;
    Rectangle2D area = null;
    for (NodeCursor nc = content.nodeCursor(); nc.valid(); nc.next()) {
      Port child = content.portOf(nc.current());
      if (child instanceof GroupNodeRealizer) {
        ((GroupNodeRealizer) child).getBounds();
      }
      Rect r = content.boundsOf(nc.current());
      Rectangle2D b = new Rectangle2D.Double(r.x, r.y, r.width, r.height);
      if (area == null) {
        area = b;
      } else {
        area.add(b);
      }
    }
    Insets2D in = group.getContentInsets();
    Insets2D label = group.getLabelInsets();
    double top = in.top + label.top, left = in.left + label.left;
    return new Rectangle2D.Double(area.getX() - left, area.getY() - top,
        area.getWidth() + left + in.right + label.right,
        area.getHeight() + top + in.bottom + label.bottom);
  }
}

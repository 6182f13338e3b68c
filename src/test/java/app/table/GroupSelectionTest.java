/*
 * Builds a group node with two inner nodes through HierarchyManager and checks how moves,
 * selection and emphasis inside the group reach the group. keepGroupBounds runs a bounds change
 * and keeps the group's frame unless a child goes past it. selectWithGroups also selects the
 * enclosing group node.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.hierarchy.HierarchyManager;
import app.reflect.Vertex;
import java.awt.geom.Rectangle2D;
import org.junit.jupiter.api.Test;

class GroupSelectionTest {
  @Test
  void selectAlongGroupsAndKeepGroupBounds() {
    Diagram d = new Diagram();
    HierarchyManager hm = new HierarchyManager(d);
    Vertex g = hm.createGroupNode(d);
    Diagram inner = (Diagram) hm.getInnerGraph(g);
    Vertex a = hm.createNode(inner);
    Vertex b = hm.createNode(inner);
    inner.setBounds(b, 100, 100, 30, 30);
    Port group = d.portOf(g);
    Rectangle2D before = group.getBounds();

    inner.keepGroupBounds(b, () -> inner.setBounds(b, 40, 40, 30, 30));
    assertEquals(before, group.getBounds(), "the group keeps its frame");
    // Both far edges equal b's right edge plus 15: 40 + 30 + 15 = 85 here, and 200 + 30 + 15 = 245
    // after the next move.
    assertEquals(new Rectangle2D.Double(-15, -15, 100, 100), group.getNodeBox().getBounds());
    inner.keepGroupBounds(b, () -> inner.setBounds(b, 200, 200, 30, 30));
    assertEquals(new Rectangle2D.Double(-15, -15, 260, 260), group.getBounds(), "but grows");

    inner.selectWithGroups(a);
    assertTrue(inner.isSelected(a) && inner.isSelected(g) && !inner.isSelected(b));
    Label label = new Label();
    inner.portOf(b).add(label);
    new GraphModel(inner).emphasize(label);
    // Emphasizing b's label sets b's port and the group to state 0, while a stays at 1.
    assertEquals(0, inner.portOf(b).getState());
    assertEquals(0, group.getState(), "its group too");
    assertEquals(1, inner.portOf(a).getState());
    new GraphModel(d).emphasize(d.newVertex());
    assertEquals(1, inner.portOf(b).getState(), "a view of the top diagram fades the content too");
  }
}

package app.hierarchy;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.NodeCollection;
import app.reflect.Vertex;
import app.table.Diagram;
import app.table.GraphModel;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import org.junit.jupiter.api.Test;

class HierarchyTest {
  /** Records each tree model call as "kind path indices". */
  static class Recorder implements TreeModelListener {
    final List<String> calls = new ArrayList<>();

    void add(String kind, TreeModelEvent e) {
      calls.add(kind + " " + e.getTreePath().getPathCount() + " " + Arrays.toString(e.getChildIndices()));
    }

    public void treeNodesChanged(TreeModelEvent e) { add("changed", e); }
    public void treeNodesInserted(TreeModelEvent e) { add("inserted", e); }
    public void treeNodesRemoved(TreeModelEvent e) { add("removed", e); }
    public void treeStructureChanged(TreeModelEvent e) { add("structure", e); }
  }

  @Test
  void treeModelFollowsTheHierarchyWithBatches() {
    Diagram d = new Diagram();
    HierarchyManager hm = new HierarchyManager(d);
    HierarchyTreeModel model = new HierarchyTreeModel(hm);
    Recorder r = new Recorder();
    model.addTreeModelListener(r);
    d.newVertex();
    Vertex g = hm.createGroupNode(d);
    Graph inner = hm.getInnerGraph(g);
    Vertex a = hm.createNode(inner);

    assertSame(g, model.getChild(model.getRoot(), 1));
    assertSame(a, model.getChild(g, 0));
    assertTrue(model.isLeaf(a));
    assertEquals(List.of("inserted 1 [1]", "changed 1 [1]", "inserted 2 [0]"), r.calls);
    TreeModelEvent[] last = new TreeModelEvent[1];
    model.addTreeModelListener(new Recorder() {
      public void treeNodesInserted(TreeModelEvent e) { last[0] = e; }
    });
    hm.createNode(inner);
    assertArrayEquals(new Object[] {d, g}, last[0].getPath());

    r.calls.clear();
    hm.beginUpdate();
    hm.createNode(inner);
    hm.removeNode(a);
    hm.endUpdate();
    assertEquals(List.of("structure 1 []"), r.calls, "two queued events become one change");
    r.calls.clear();
    hm.beginUpdate();
    hm.removeNode(inner.nodeArray()[1]);
    hm.endUpdate();
    assertEquals(List.of("removed 2 [1]"), r.calls, "a lone event is replayed as it is");
    assertEquals(1, model.getChildCount(g));

    Vertex x = d.nodeArray()[0];
    Edge e = d.createEdge(x, x);
    r.calls.clear();
    hm.moveNodes(new NodeCollection(x), inner);
    assertEquals(List.of("removed 1 [0]", "inserted 2 [1]"), r.calls, "moved from the root into g");
    assertNotNull(((Diagram) inner).nodeOf(e), "views move along");
  }

  @Test
  void nestedNodesAreWalkedDepthFirstUntilTheHierarchyChanges() {
    Diagram d = new Diagram();
    HierarchyManager hm = new HierarchyManager(d);
    Vertex g1 = hm.createGroupNode(d);
    Vertex g2 = hm.createGroupNode(hm.getInnerGraph(g1));
    Vertex deep = hm.createNode(hm.getInnerGraph(g2));
    Vertex sibling = hm.createNode(hm.getInnerGraph(g1));
    List<Object> walked = new ArrayList<>();
    hm.descendants(g1).forEachRemaining(walked::add);
    assertEquals(List.of(g2, deep, sibling), walked);
    java.util.Iterator<?> it = hm.descendants(g1);
    hm.createNode(d);
    assertThrows(java.util.ConcurrentModificationException.class, it::hasNext);
  }

  @Test
  void pathsInterEdgesPaintOrderAndSubtreeRemoval() {
    Diagram d = new Diagram();
    HierarchyManager hm = new HierarchyManager(d);
    Vertex outside = d.newVertex();
    Vertex g1 = hm.createGroupNode(d);
    Vertex g2 = hm.createGroupNode(hm.getInnerGraph(g1));
    Graph deepGraph = hm.getInnerGraph(g2);
    Vertex deep = hm.createNode(deepGraph);
    assertSame(g2, deepGraph.getOwnerNode());
    assertArrayEquals(new Object[] {d, g1, g2}, hm.getPath(deep));
    assertNull(HierarchyManager.getLevel(hm, d).pathTo(new Graph().newVertex()),
        "a node outside the hierarchy has no path");

    Edge e = hm.createEdge(deep, outside);
    assertSame(d, e.getGraph());
    assertSame(g1, e.getSource());
    assertSame(deep, hm.dataOf(e).getSourceNode());
    assertTrue(new RealizerOrderComparator().compare(g1, deep) < 0, "groups paint below content");
    ((Diagram) deepGraph).portOf(deep).setFillColor(Color.BLUE);
    GraphModel view = new GraphModel(d);
    view.setSize(100, 100);
    BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
    view.paint(image.createGraphics());
    assertEquals(Color.BLUE.getRGB(), image.getRGB(15, 15), "the content is painted over its groups");

    hm.removeNode(deep);
    assertEquals(0, d.edgeCount(), "the inter-edge goes with its end");
    Vertex g3 = hm.createGroupNode(hm.getInnerGraph(g1));
    hm.createEdge(outside, hm.createNode(hm.getInnerGraph(g3)));
    hm.removeNode(g3);
    assertEquals(0, d.edgeCount(), "and with the group that held its end");
    hm.removeNode(g1);
    assertFalse(hm.isGroupNode(g2));
    assertEquals(0, deepGraph.nodeCount());
    assertEquals(1, d.nodeCount());
  }
}

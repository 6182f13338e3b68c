/*
 * These tests cover splitting an edge when a node is dropped on it. DropHandler highlights the
 * edge under the pointer while hovering. On a drop it inserts a vertex: the original edge ends at
 * the new vertex, and a new edge carries on to the old target. Bends and labels go to the half
 * they lie on. The RouteHandler of DefaultEdgeRouter does the same once updateBendAt has picked a
 * spot, including for hierarchy inter-edges; when active, it also trims bends inside the dropped
 * node.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Location;
import app.hierarchy.HierarchyManager;
import app.hierarchy.InterEdgeData;
import app.reflect.Edge;
import app.reflect.EdgeSnapshot;
import app.reflect.Vertex;
import org.junit.jupiter.api.Test;

class EdgeSplitTest {
  @Test
  void droppingANodeOnAnEdgeSplitsIt() {
    Diagram d = new Diagram();
    Vertex s = d.newVertex();
    Vertex t = d.newVertex();
    // t is at x = 300, so the edge runs right from s, with bends at x = 100 and x = 200.
    d.setBounds(t, 300, 0, 30, 30);
    Edge e = d.createEdge(s, t);
    NodeView view = d.nodeOf(e);
    view.addPoint(100, 15);
    view.addPoint(200, 15);
    EdgeItem label = view.createEdgeItem();
    label.setText("x");
    view.add(label);
    // The label's screen location is taken before the split so the test can check it does not
    // move.
    Location at = label.getScreenBounds().location();
    GraphModel model = new GraphModel(d);
    DefaultEdgeRouter router = new DefaultEdgeRouter();
    DropHandler dropping = new DropHandler(model);
    dropping.setEdgeRouter(router);

    // (150, 15) lies on the segment between the bends at x = 100 and x = 200.
    dropping.hoverAt(150, 15);
    assertFalse(((Highlighter) model.getHighlighters().iterator().next()).getBounds().isEmpty(),
        "the edge under the pointer is highlighted");
    Vertex v = dropping.dropAt(new Port(), 150, 15);
    assertTrue(model.getHighlighters().isEmpty());

    assertEquals(2, d.edgeCount());
    assertSame(s, e.getSource());
    assertSame(v, e.getTarget());
    Edge second = v.outEdges().current();
    assertSame(t, second.getTarget());
    // The bend at x = 100 is before the drop and stays on e; the bend at 200 moves to the second
    // edge.
    assertEquals(new Location(100, 15), view.getPoint(0).getLocation());
    assertEquals(1, view.pointCount());
    NodeView secondView = d.nodeOf(second);
    assertEquals(new Location(200, 15), secondView.getPoint(0).getLocation());
    assertEquals(new Location(150, 15), d.getTargetLocation(e), "both halves meet at the drop");
    assertEquals(new Location(150, 15), d.getSourceLocation(second));
    // The label lies past the drop point, so it moves to the second half at the same screen place.
    assertEquals(0, view.labelCount());
    assertEquals(at, secondView.getLabel(0).getScreenBounds().location(), "label kept in place");

    ((EdgeSnapshot) d.getLastBackup()).restore();
    assertSame(t, e.getTarget(), "the backup puts the edge's ends back");
    // With the router disabled, the handler's drop returns false and nothing is split.
    router.setEnabled(false);
    RouteHandler handler = router.createRouteHandler();
    router.updateBendAt(model, 250, 15, handler);
    assertFalse(handler.drop(d.newVertex()));
  }

  @Test
  void splittingAnInterEdgeKeepsItsTrueEndsAndMovesTheTargetPort() {
    Diagram d = new Diagram();
    HierarchyManager hm = new HierarchyManager(d);
    Vertex g1 = hm.createGroupNode(d);
    Vertex g2 = hm.createGroupNode(d);
    Vertex a = hm.createNode(hm.getInnerGraph(g1));
    Diagram inner2 = (Diagram) hm.getInnerGraph(g2);
    Vertex b = hm.createNode(inner2);
    inner2.setBounds(b, 300, 0, 30, 30);
    Edge e = hm.createEdge(a, b);
    // This target port data must end up on the half that still reaches b.
    hm.dataOf(e).setData(InterEdgeData.TARGET_PORT, "port");
    GraphModel model = new GraphModel(d);
    DefaultEdgeRouter router = new DefaultEdgeRouter();
    RouteHandler handler = router.createRouteHandler();
    // This picks the drop spot at (150, 15) for the drop that follows.
    router.updateBendAt(model, 150, 15, handler);
    Vertex v = d.newVertex();
    d.setBounds(v, 135, 0, 30, 30);
    assertTrue(handler.drop(v));

    // In the outer graph the edge runs between group nodes, so after the split e goes from g1 to v
    // while its real source is still a.
    assertSame(g1, e.getSource());
    assertSame(v, e.getTarget());
    assertSame(a, hm.dataOf(e).getSourceNode());
    // The target port data moves to the second half, which still ends at b.
    assertNull(hm.dataOf(e).getData(InterEdgeData.TARGET_PORT));
    Edge second = v.outEdges().current();
    assertSame(g2, second.getTarget());
    assertSame(b, hm.dataOf(second).getTargetNode());
    assertEquals("port", hm.dataOf(second).getData(InterEdgeData.TARGET_PORT));
  }

  @Test
  void anActiveRouterTrimsBendsInsideTheDroppedNode() {
    Diagram d = new Diagram();
    // Edges in this diagram get a CurvedPolyline view by default.
    d.setDefaultEdgeView(new CurvedPolyline());
    Vertex s = d.newVertex();
    Vertex t = d.newVertex();
    d.setBounds(t, 300, 0, 30, 30);
    Edge e = d.createEdge(s, t);
    NodeView view = d.nodeOf(e);
    view.addPoint(140, 15);
    view.addPoint(160, 15);
    view.addPoint(250, 15);
    DefaultEdgeRouter router = new DefaultEdgeRouter();
    router.setActive(true);
    RouteHandler handler = router.createRouteHandler();
    router.updateBendAt(new GraphModel(d), 150, 15, handler);
    Vertex v = d.newVertex();
    // v covers x from 135 to 165, so the bends at 140 and 160 are inside it and the bend at 250 is
    // outside.
    d.setBounds(v, 135, 0, 30, 30);
    assertTrue(handler.drop(v));

    // The bends inside v are removed, but the halves end where they were: e ends at (140, 15), and
    // the second half starts at (160, 15) and keeps only the bend at 250.
    assertEquals(0, view.pointCount());
    assertEquals(new Location(140, 15), d.getTargetLocation(e));
    Edge second = v.outEdges().current();
    assertEquals(1, d.nodeOf(second).pointCount());
    assertEquals(new Location(160, 15), d.getSourceLocation(second));
  }
}

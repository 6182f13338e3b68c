/*
 * These tests cover Graph removal and cursors. Removing a vertex removes and detaches all its
 * edges, and renumbers the remaining vertices so their indices stay contiguous from 0. A node map
 * keeps the values of the vertices that remain. Cursors visit every element and keep working when
 * the current edge is removed inside the loop.
 */
package app.reflect;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GraphTest {

  @Test
  void removingANodeDropsItsEdgesAndKeepsIndicesDense() {
    Graph g = new Graph();
    Vertex a = g.newVertex(), b = g.newVertex(), c = g.newVertex();
    Edge ab = g.createEdge(a, b);
    Edge bc = g.createEdge(b, c);
    Edge ca = g.createEdge(c, a);
    NodeDataMap names = g.createNodeMap();
    names.put(c, "c");
    names.setInt(a, 4);

    // b touches ab and bc, so both go and only ca is left.
    g.removeVertex(b);

    assertEquals(2, g.nodeCount());
    assertEquals(1, g.edgeCount());
    assertEquals(0, a.index());
    // c moves from index 2 to index 1 to close the gap left by b.
    assertEquals(1, c.index());
    assertArrayEquals(new Vertex[] {a, c}, g.nodeArray());
    assertNull(ab.getGraph());
    assertNull(bc.getGraph());
    assertSame(a, ca.opposite(c));
    assertEquals("c", names.get(c));
    assertEquals(4, names.getInt(a));
    // A boolean that was never set reads false, and the int stored on a does not read as true.
    assertFalse(names.getBool(a));
  }

  @Test
  void cursorsWalkEveryElementAndSurviveRemovalOfTheCurrentOne() {
    Graph g = new Graph();
    Vertex a = g.newVertex(), b = g.newVertex();
    g.createEdge(a, b);
    g.createEdge(b, a);
    g.createEdge(a, a);
    int seen = 0;
    // Each current edge is removed before next() is called, so the cursor must move on past an
    // edge that is already gone.
    for (EdgeCursor ec = a.edges(); ec.valid(); ec.next()) {
      g.removeEdge(ec.current());
      seen++;
    }
    // the self-loop is both an outgoing and an incoming edge of a
    assertEquals(4, seen);
    assertEquals(0, g.edgeCount());
    NodeCursor nc = g.nodeCursor();
    assertEquals(2, nc.size());
    assertSame(a, nc.current());
    nc.next();
    assertSame(b, nc.current());
    nc.next();
    assertFalse(nc.valid());
  }
}

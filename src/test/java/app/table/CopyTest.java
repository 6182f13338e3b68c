/*
 * This test covers ViewCopier, which copies a Diagram together with its port and edge views and
 * remembers each original's copy. It also covers CreationListener, which is told of every node and
 * edge created when copying into a plain graph. Finally it covers EdgeScan, which looks up an
 * element's counterparts across registered copies.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.layout.DefaultGraphFactory;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Vertex;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

class CopyTest {
  @Test
  void copiedDiagramHasItsOwnViewCopiesAndMapsElements() {
    Diagram diagram = new Diagram();
    Vertex a = diagram.newVertex(), b = diagram.newVertex();
    diagram.portOf(b).setCoords(100, 40);
    Label free = new Label("f");
    free.setModelAndValue(new layout.FreeLabelModel(), new layout.LabelOffset(5, 6));
    diagram.portOf(b).add(free);
    Edge ab = diagram.createEdge(a, b);
    diagram.nodeOf(ab).addPoint(50, 80);
    diagram.getLabelFactory().addEdgeLabel(ab,
        diagram.getLabelFactory().createEdgeLabel(ab, new app.geom.Bounds(new app.geom.Rect(70, 0, 10, 10))));
    ViewCopier copier = new ViewCopier();
    // The copier keeps the map from original to copy that getCopy reads.
    Diagram copy = (Diagram) copier.copy(diagram);
    Vertex b2 = (Vertex) copier.getCopy(b);
    Edge ab2 = (Edge) copier.getCopy(ab);
    assertSame(copy, b2.getGraph());
    assertNotSame(diagram.portOf(b), copy.portOf(b2));
    assertEquals(100, copy.portOf(b2).getX());
    assertEquals(Label.FREE, copy.portOf(b2).get(0).getModelType(), "a free label is copied with its model");
    assertNotSame(diagram.nodeOf(ab), copy.nodeOf(ab2));
    assertEquals(1, copy.nodeOf(ab2).pointCount());
    assertEquals(70, copy.nodeOf(ab2).getLabel(0).getBox().x, 1e-9, "the edge label keeps its place");
    // Moving the copy's port leaves the original where it was, so the views are separate objects.
    copy.portOf(b2).setCoords(0, 0);
    assertEquals(100, diagram.portOf(b).getX(), "the original view stays put");

    List<String> heard = new ArrayList<>();
    CreationListener listener = new CreationListener(null) {
      protected void nodeCreated(Vertex original, Vertex made) {
        heard.add("node " + original);
      }

      protected void edgeCreated(Edge original, Edge made) {
        heard.add("edge " + original);
      }
    };
    // The listener's factory builds a plain Graph and reports each node and then the edge, in
    // creation order, as v0, v1, v0->v1.
    Graph plain = new ViewCopier(listener.createFactory()).copy(diagram);
    assertFalse(plain instanceof Diagram);
    assertEquals(List.of("node v0", "node v1", "edge v0->v1"), heard);

    EdgeScan scan = new EdgeScan(diagram);
    // Each copy is registered with a node map and an edge map. Only the first copy maps ab.
    scan.addCopy(copy, new HashMap<>(), new HashMap<>(java.util.Map.of(ab, ab2)));
    scan.addCopy(plain, new HashMap<>(), new HashMap<>());
    Iterator it = scan.counterparts(ab);
    assertSame(ab2, it.next());
    assertFalse(it.hasNext(), "a copy without a counterpart is skipped");
    assertFalse(scan.counterparts(a).hasNext());
    // The copies iterator rejects remove.
    Iterator copies = scan.copies();
    copies.next();
    assertThrows(UnsupportedOperationException.class, copies::remove);
    assertEquals(0, new DefaultGraphFactory().createGraph().nodeCount());
  }
}

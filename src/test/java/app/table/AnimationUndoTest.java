/*
 * These tests cover four areas: Animator effects driven by explicit tick times, UndoManager undo
 * and redo of edge creation and node moves, UpdateQueue rollback of port state, and TraversalPlan
 * stepping in slices. They also cover port data offsets and ShapeSorter. All tests share one
 * Diagram, a GraphModel over it, and an Animator on that model.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.anim.Animation;
import app.geom.Location;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.NodeCollection;
import app.reflect.Vertex;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.jupiter.api.Test;

class AnimationUndoTest {
  private final Diagram diagram = new Diagram();
  private final GraphModel view = new GraphModel(diagram);
  private final Animator animator = new Animator(view);

  /**
   * Creates a vertex in the shared diagram and places its port at (x, y). Ports are read back
   * through diagram.portOf.
   */
  private Vertex node(double x, double y) {
    Vertex v = diagram.newVertex();
    diagram.portOf(v).setCoords(x, y);
    return v;
  }

  @Test
  void animationsStepByTimeAndLeaveTheirEndState() throws Exception {
    Port port = diagram.portOf(node(0, 0));
    port.setFillColor(new Color(0, 0, 0));
    Port to = new Port();
    to.setFillColor(new Color(200, 100, 50));
    to.setCoords(100, 40);
    Animation morph = animator.morph(port, to, true, 1000);
    // Start times and tick times are in milliseconds on the same clock, starting at 0.
    animator.start(morph, null, 0);
    animator.tick(500);
    // At 500 of 1000 ms, the fill is halfway from black to (200, 100, 50), giving (100, 50, 25).
    // The x coordinate is halfway from 0 to 100, giving 50.
    assertEquals(new Color(100, 50, 25), port.getFillColor());
    assertEquals(50, port.getX());
    // At 1000 ms the morph ends exactly on the target colour.
    animator.tick(1000);
    assertEquals(to.getFillColor(), port.getFillColor());

    Animation move = animator.move(port, -100, 10, 200);
    animator.start(move, null, 0);
    animator.tick(100);
    // After the morph the port is at (100, 40). Moving by (-100, 10) over 200 ms puts it at (50,
    // 45) halfway, at 100 ms.
    assertEquals(new Location(50, 45), new Location(port.getX(), port.getY()));

    Animation mark = animator.mark(50, 50, false);
    Animation blur = animator.blur(() -> new Rectangle(0, 0, 30, 30), false, 100);
    Animation shot = animator.snapshot(() -> new Rectangle(0, 0, 30, 30), 100);
    for (Animation a : Arrays.asList(mark, blur, shot)) {
      animator.start(a, null, 0);
    }
    // At 50 ms, the mark adds one highlighter to the view, and the blur and the snapshot each add
    // a painter to the diagram.
    animator.tick(50);
    assertEquals(1, view.getHighlighters().size());
    assertEquals(2, diagram.getPainters().size());
    assertTrue(diagram.getPainters().stream().anyMatch(p -> p instanceof DrawableAdapter), "the snapshot, drawn as a Paintable");
    // By 500 ms all three effects have ended and removed what they added.
    animator.tick(500);
    assertTrue(view.getHighlighters().isEmpty());
    assertTrue(diagram.getPainters().isEmpty());

    // fadeOut runs without tick calls, so the loop polls for up to 5 seconds until alpha reaches
    // 0. The returned Runnable puts back the opaque colour.
    Runnable restore = new NodeReloader(animator, diagram).fadeOut(port, 30);
    long end = System.currentTimeMillis() + 5000;
    while (port.getFillColor().getAlpha() != 0 && System.currentTimeMillis() < end) {
      Thread.sleep(10);
    }
    assertEquals(new Color(200, 100, 50, 0), port.getFillColor());
    restore.run();
    assertEquals(new Color(200, 100, 50), port.getFillColor());
  }

  @Test
  void undoRemovesTheCreatedEdgeRedoPutsItBackAndViewStatesRollBack() {
    Vertex a = node(0, 0), b = node(50, 0);
    UndoManager undo = new UndoManager();
    // The edge is created through the undo manager, so its creation is recorded as an undoable
    // step.
    Edge e = undo.createEdge(diagram, a, b);
    NodeView edgeView = diagram.nodeOf(e);
    undo.undo();
    assertEquals(0, diagram.edgeCount());
    undo.redo();
    assertEquals(1, diagram.edgeCount());
    // Redo puts back the same edge with the same view object.
    assertSame(edgeView, diagram.nodeOf(e));

    Graph other = new Graph();
    // Moving b into another graph is one undoable step.
    undo.moveNodes(new NodeCollection(b), other);
    assertTrue(other.contains(b));
    undo.undo();
    assertTrue(diagram.contains(b));
    undo.redo();
    assertTrue(other.contains(b));

    Port port = diagram.portOf(a);
    Color fill = port.getFillColor();
    UpdateQueue queue = new UpdateQueue();
    // mark records the port's current state; rollback restores its fill and coordinates and clears
    // the mark.
    queue.mark(port);
    assertTrue(port.isMarked());
    port.setFillColor(Color.RED);
    port.setCoords(70, 70);
    queue.rollback();
    assertEquals(fill, port.getFillColor());
    assertEquals(0, port.getX());
    assertFalse(port.isMarked());
  }

  @Test
  void slicedTraversalVisitsEveryReachableNodeAndJoinsTheDepthSteps() {
    Vertex a = node(0, 0), b = node(0, 0), c = node(0, 0), d = node(0, 0), lone = node(0, 0);
    Edge ab = diagram.createEdge(a, b), bc = diagram.createEdge(b, c), ad = diagram.createEdge(a, d);
    // c->a closes the cycle a->b->c->a, d is reached only from a, and lone has no edges at all.
    diagram.createEdge(c, a);
    TraversalPlan plan = new TraversalPlan(a, TraversalPlan.SINGLE_ROOT);
    List joined = new ArrayList();
    // joined collects the edges the traversal follows to go one step deeper. c->a is not among
    // them because a is already visited.
    plan.joinPaths(new ArrayList(), joined);
    int slices = 1;
    // run(1) does one unit of work per call and returns true when the traversal is finished. More
    // than 4 calls shows the work really was split.
    while (!plan.run(1)) {
      slices++;
    }
    assertTrue(slices > 4);
    assertEquals(new HashSet<>(Arrays.asList(a, b, c, d)), new HashSet<>(plan.getFinished()));
    assertEquals(4, plan.getFinished().size());
    assertFalse(plan.getFinished().contains(lone));
    assertEquals(new HashSet<>(Arrays.asList(ab, bc, ad)), new HashSet<>(joined));

    // This policy uses c and b as roots in that order and treats no vertex as a boundary.
    TraversalPlan twoRoots = new TraversalPlan(c, new TraversalPlan.Policy() {
      public java.util.Collection<Vertex> roots(Vertex start) {
        return Arrays.asList(start, b);
      }

      public java.util.Iterator<Vertex> iterate(java.util.Collection<Vertex> roots) {
        return roots.iterator();
      }

      public boolean isBoundary(Vertex v) {
        return false;
      }
    });
    assertTrue(twoRoots.run(100));
    // Starting from c reaches a, b and d. b is already finished when its turn as a root comes, so
    // the total stays 4.
    assertEquals(4, twoRoots.getFinished().size(), "b, reached from c, is not a root again");
  }

  @Test
  void portDataFollowsItsNodeAndShapesSortByThePivot() {
    Port port = diagram.portOf(node(0, 0));
    ViewProvider data = EdgeDataFactory.DEFAULT.createPortData(port, new Location(20, 25));
    port.setCoords(100, 100);
    // After the port moves to (100, 100), the decoded bend is the port position plus the (20, 25)
    // offset, (120, 125). So the offset is applied at decode time, not when the data is created.
    assertEquals(new Location(120, 125), data.getSelectionModel().decodeBend(new BendPort(port, 0, 0), data));

    List<GeneralPath> shapes = new ArrayList<>();
    for (int x : new int[] {50, 5, 20}) {
      GeneralPath p = new GeneralPath();
      p.moveTo(x, 0);
      p.lineTo(x, 10);
      shapes.add(p);
    }
    // Each path ends at (x, 10), so getCurrentPoint gives its x. Sorting around pivot (0, 0) puts
    // x = 5 first and x = 50 last.
    new ShapeSorter(new Location(0, 0)).sort(shapes);
    assertEquals(5, shapes.get(0).getCurrentPoint().getX());
    assertEquals(50, shapes.get(2).getCurrentPoint().getX());
  }
}

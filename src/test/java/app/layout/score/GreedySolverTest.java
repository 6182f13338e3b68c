/*
 * Tests the greedy edge label placement. Labels are 40 by 16, use the default edge label model and
 * start with a null parameter, so a non-null parameter afterwards shows the solver moved them.
 * overlaps counts pairs of label boxes with a positive common area. The first three tests cover
 * overlap removal, a selection key that limits which labels move, and the no-cost strategy. The
 * last two drive ConflictVisitor directly, with and without source and target edge groups, and
 * then run the solver with another edge cutting across.
 */
package app.layout.score;

import app.data.MapWrappers;
import app.geom.Bounds;
import app.geom.Location;
import app.geom.Rect;
import app.geom.Segment;
import app.geom.IntersectionSweep;
import app.reflect.Edge;
import app.reflect.DataMap;
import app.reflect.NodeList;
import app.reflect.Vertex;
import app.table.Diagram;
import app.table.EdgeItem;
import layout.AreaShape;
import layout.CacheKeys;
import layout.Context;
import layout.DefaultEdgeLabelModel;
import layout.Element;
import layout.Evaluation;
import layout.LabelShape;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class GreedySolverTest {
  private final Diagram diagram = new Diagram();

  /**
   * Both vertices are 30 by 30 and centred on the given points.
   */
  private Edge edge(double x1, double y1, double x2, double y2) {
    Vertex s = diagram.newVertex(), t = diagram.newVertex();
    diagram.setBounds(s, x1 - 15, y1 - 15, 30, 30);
    diagram.setBounds(t, x2 - 15, y2 - 15, 30, 30);
    return diagram.createEdge(s, t);
  }

  private EdgeItem label(Edge e) {
    EdgeItem item = diagram.nodeOf(e).createEdgeItem();
    item.setSize(40, 16);
    item.setModelAndValue(new DefaultEdgeLabelModel(), null);
    diagram.nodeOf(e).add(item);
    return item;
  }

  /** Pairs of the given labels whose boxes overlap. */
  private static int overlaps(EdgeItem... labels) {
    int count = 0;
    for (int i = 0; i < labels.length; i++) {
      for (int j = i + 1; j < labels.length; j++) {
        // Requiring area above zero means boxes that only touch do not count.
        if (Overlap.area(new Bounds(labels[i].getBox()), new Bounds(labels[j].getBox())) > 0) {
          count++;
        }
      }
    }
    return count;
  }

  @Test
  void crossingEdgesGetLabelsThatDoNotOverlap() {
    EdgeItem across = label(edge(0, 100, 200, 100));
    EdgeItem down = label(edge(100, 0, 100, 200));
    // The two edges cross at (100, 100), where both unmoved labels sit.
    assertEquals(1, overlaps(across, down), "both centred on the crossing");

    new GreedySolver().doLayout(diagram);

    assertEquals(0, overlaps(across, down));
    assertTrue(across.getModelParameter() != null || down.getModelParameter() != null, "one moved");
  }

  @Test
  void onlyTheSelectedLabelsMove() {
    EdgeItem across = label(edge(0, 100, 200, 100));
    // The edges are 10 apart while the labels are 16 high, so the labels overlap before the run.
    EdgeItem down = label(edge(0, 110, 200, 110));
    assertEquals(1, overlaps(across, down));
    DataMap selected = MapWrappers.createHashMap();
    selected.setBool(across, true);
    // The map marks only across, and setSelectionKey points the solver at it, so down must stay
    // where it is.
    diagram.addDataProvider("labels", selected);
    GreedySolver solver = new GreedySolver();
    solver.setSelectionKey("labels");
    solver.setOptimizing(false);

    solver.doLayout(diagram);

    assertNull(down.getModelParameter(), "the unselected label keeps its place");
    assertNotNull(across.getModelParameter());
    assertEquals(0, overlaps(across, down));
  }

  @Test
  void strategyNonePicksAMaximalSetWithoutCosts() {
    EdgeItem upper = label(edge(0, 100, 200, 100));
    EdgeItem lower = label(edge(0, 110, 200, 110));
    GreedySolver solver = new GreedySolver();
    solver.setStrategy(LayoutOptimizer.STRATEGY_NONE);

    solver.doLayout(diagram);

    assertEquals(0, overlaps(upper, lower));
    // An unknown strategy value such as 6 must be rejected.
    assertThrows(IllegalArgumentException.class, () -> solver.setStrategy((byte) 6));
  }

  @Test
  void conflictVisitorMarksLabelsOnOtherEdges() {
    Context context = new Context();
    Vertex a = context.newVertex(), b = context.newVertex();
    Edge own = context.createEdge(a, b);
    Edge other = context.createEdge(b, a);
    DataMap marks = MapWrappers.createHashMap();
    // onOther spans x 40 to 60 and y -5 to 5, straddling the other edge's segment along y 0. apart
    // spans y 30 to 40, while the own edge's segment at y 35 stops at x 30.
    Element onOther = new Evaluation(new Bounds(new Rect(40, -5, 20, 10)), null, null, true);
    Element apart = new Evaluation(new Bounds(new Rect(40, 30, 20, 10)), null, null, true);
    NodeList items = new NodeList();
    items.add(onOther);
    items.add(apart);
    items.add(new LabeledSegment(new Segment(new Location(0, 0), new Location(100, 0)), other));
    items.add(new LabeledSegment(new Segment(new Location(0, 35), new Location(30, 35)), own));
    items.add(new EndpointRef(null, new Segment(new Location(45, 0), new Location(55, 40)), null,
        EndpointRef.KIND_SEGMENT, false));

    // The visitor writes its results into marks, which the asserts read back per candidate.
    IntersectionSweep.visitOverlaps(items, new ConflictVisitor(context, false, marks));

    assertTrue(marks.getBool(onOther));
    assertFalse(marks.getBool(apart), "the segment ends before the label");

    // a run: the label keeps off another edge (overlaps are not allowed by default)
    EdgeItem item = label(edge(0, 100, 200, 100));
    // The vertex covers x 75 to 125 and y 100 to 130, under the middle of the labelled edge.
    // clipping passes y 80 at x 100, so the label has to be placed clear of it.
    diagram.setBounds(diagram.newVertex(), 75, 100, 50, 30);
    Edge clipping = edge(40, 65, 240, 115);
    new GreedySolver().doLayout(diagram);
    // A tolerance of 0.0 means any contact between the final label box and the clipping segment
    // fails the test.
    assertFalse(Bounds.intersects(new Bounds(item.getBox()), diagram.getPath(clipping).getSegment(0), 0.0));
  }

  @Test
  void conflictVisitorMarksANodeLabelWhileEdgeGroupsAreSet() {
    Context context = new Context();
    Edge edge = context.createEdge(context.newVertex(), context.newVertex());
    DataMap groups = MapWrappers.createHashMap();
    // The edge carries the group "g" under both the source and the target key.
    groups.put(edge, "g");
    context.addDataProvider(CacheKeys.SOURCE_GROUPS_KEY, groups);
    context.addDataProvider(CacheKeys.TARGET_GROUPS_KEY, groups);
    AreaShape nodeLabel = new AreaShape() {};
    // getShape returns an AreaShape, which is what makes this candidate a node label here.
    Element place = new Evaluation(new Bounds(new Rect(40, -5, 20, 10)), null, null, false) {
      public LabelShape getShape() {
        return nodeLabel;
      }
    };
    DataMap marks = MapWrappers.createHashMap();

    // visit is called with one pair directly, without a sweep.
    new ConflictVisitor(context, true, marks)
        .visit(place, new LabeledSegment(new Segment(new Location(0, 0), new Location(100, 0)), edge));

    assertTrue(marks.getBool(place));
  }
}

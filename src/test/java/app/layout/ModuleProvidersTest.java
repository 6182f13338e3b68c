/*
 * Tests several layout modules on small diagrams built with Options.node. Each test sets module
 * options by name through Options.set, runs the module on the diagram and checks node positions,
 * path point counts, selection state and edge counts. Several tests also check that the temporary
 * data providers a module registers are gone after the run.
 */
package app.layout;

import static app.layout.Options.node;
import static app.layout.Options.set;
import static org.junit.jupiter.api.Assertions.*;

import app.reflect.Edge;
import app.reflect.Vertex;
import app.table.Diagram;
import app.table.EndMarker;
import app.table.LineType;
import java.awt.Color;
import org.junit.jupiter.api.Test;

class ModuleProvidersTest {
  /**
   * JUnit makes a new instance for each test method, so every test starts from an empty diagram.
   */
  private final Diagram d = new Diagram();

  @Test
  void edgeFilterSelectsTheEdgesMatchingTheCriterion() {
    Edge red = d.createEdge(node(d, 0, 0), node(d, 100, 0));
    Edge dashed = d.createEdge(node(d, 0, 100), node(d, 100, 100));
    d.nodeOf(red).setLineColor(Color.RED);
    d.nodeOf(dashed).setLineType(LineType.DASHED);
    EdgeFilterModule filter = new EdgeFilterModule();
    set(filter.getConfiguration(), "LINE_COLOR", Color.RED);
    filter.execute(d);
    assertTrue(d.isSelected(red));
    assertFalse(d.isSelected(dashed));
    set(filter.getConfiguration(), "USE_AS_CRITERIA", "LINE_TYPE");
    set(filter.getConfiguration(), "LINE_TYPE", LineType.DASHED);
    filter.execute(d);
    assertFalse(d.isSelected(red));
    assertTrue(d.isSelected(dashed));
  }

  @Test
  void familyTreePutsGenerationsInLayersAndTheManLeftOfTheWoman() {
    Vertex mother = node(d, 0, 0);
    Vertex father = node(d, 0, 0);
    Vertex family = node(d, 0, 0);
    Vertex child = node(d, 0, 0);
    // The fill colours are how the layouter tells the roles apart; family is the black node that
    // joins both parents to the child.
    d.portOf(mother).setFillColor(new Color(0xFFCCCC));
    d.portOf(father).setFillColor(new Color(0xCCCCFF));
    d.portOf(family).setFillColor(Color.BLACK);
    d.createEdge(mother, family);
    d.createEdge(father, family);
    d.createEdge(family, child);
    new GenderColorLayouter().execute(d);
    assertTrue(d.getLocation(father).x < d.getLocation(mother).x);
    assertEquals(d.getLocation(father).y, d.getLocation(mother).y, 1e-9);
    assertTrue(d.getLocation(family).y > d.getLocation(father).y);
    assertTrue(d.getLocation(child).y > d.getLocation(family).y);
  }

  @Test
  void layerHintsAlignNodesOfDifferentHeights() {
    Vertex small = node(d, 0, 0);
    Vertex tall = d.newVertex();
    // tall is 30 by 90 against small's 30 by 30, so centring puts tall's top 30 above small's top
    // (tops at c-45 and c-15 for a shared centre c); alignment 0.0 must bring the tops level
    // instead.
    d.setBounds(tall, 0, 0, 30, 90);
    d.createEdge(small, node(d, 0, 0));
    LayeredLayoutModule layered = new LayeredLayoutModule();
    layered.execute(d);
    assertEquals(d.getLocation(small).y, d.getLocation(tall).y, 1e-9, "centred by default");
    set(layered.getConfiguration(), "NODE_ALIGNMENT", 0.0);
    layered.execute(d);
    assertEquals(d.boundsOf(small).y, d.boundsOf(tall).y, 1e-9, "tops on one line");
  }

  @Test
  void onlyEdgesWithAnArrowAtOneEndSetTheLayers() {
    Vertex a = node(d, 0, 0);
    Vertex b = node(d, 0, 0);
    Vertex c = node(d, 0, 0);
    Vertex e = node(d, 0, 0);
    d.createEdge(a, b);
    Edge plain = d.createEdge(c, e);
    // Without a target marker the c to e edge has no arrow, so it must not push e into a lower
    // layer than c.
    d.nodeOf(plain).setTargetMarker(EndMarker.NONE);
    new DirectedEdgeLayouter().execute(d);
    assertTrue(d.getLocation(b).y > d.getLocation(a).y);
    assertEquals(d.getLocation(c).y, d.getLocation(e).y, 1e-9);
  }

  @Test
  void busRouterRoutesTheSelectedEdgesOverOneBusAndBringsTheOthersBack() {
    Vertex a = node(d, 0, 0);
    Edge ab = d.createEdge(a, node(d, 100, 200));
    Edge ac = d.createEdge(a, node(d, 200, 300));
    Edge hidden = d.createEdge(a, node(d, 300, 200));
    d.setSelected(ab, true);
    d.setSelected(ac, true);
    BusRouterModule bus = new BusRouterModule();
    set(bus.getConfiguration(), "SELECTED_EDGES_ONLY", true);
    bus.execute(d);
    // Four points are source, two bends and target, so segment 1 is the shared bus, and both edges
    // must start it at the same y.
    assertEquals(4, d.getPath(ab).pointCount());
    assertEquals(d.getPath(ab).getSegment(1).getStart().y, d.getPath(ac).getSegment(1).getStart().y, 1e-9,
        "one bus");
    assertEquals(3, d.edgeCount());
    assertNotNull(d.nodeOf(hidden), "back with its view");
    assertEquals(2, d.getPath(hidden).pointCount(), "not routed");
    assertNull(d.getDataProvider("selectionDPKey"));
  }

  @Test
  void selectionLayouterRoutesTheEdgesWhoseIdIsSelected() {
    Vertex a = node(d, 0, 0);
    Edge chosen = d.createEdge(a, node(d, 100, 200));
    Edge other = d.createEdge(a, node(d, 200, 100));
    d.setSelected(chosen, true);
    new SelectionLayouter().execute(d);
    assertTrue(d.getPath(chosen).pointCount() > 2);
    assertEquals(2, d.getPath(other).pointCount());
  }

  @Test
  void layoutControllerRunsTheModuleOnTheViewsDiagramWhileItIsEnabled() {
    Vertex a = node(d, 0, 0);
    app.table.GraphModel view = new app.table.GraphModel(d);
    GraphTransformer transformer = new GraphTransformer();
    set(transformer.getConfiguration(), "OPERATION", "TRANSLATE");
    set(transformer.getConfiguration(), "TRANSLATE_X", 25.0);
    // The controller can run on any view: each view's own diagram is transformed, and the first
    // diagram stays at 25 rather than being shifted again. Once the module is disabled, layout
    // returns null.
    app.table.LayoutController controller = transformer.createLayoutController();
    app.view.LayoutResult result = controller.layout(view, new layout.LayoutSettings());
    assertTrue(result.isChanged());
    assertEquals(25, d.boundsOf(a).x, 1e-9);
    Diagram second = new Diagram();
    Vertex b = node(second, 0, 0);
    controller.layout(new app.table.GraphModel(second), new layout.LayoutSettings());
    assertEquals(25, second.boundsOf(b).x, 1e-9, "a second view's diagram");
    assertEquals(25, d.boundsOf(a).x, 1e-9);
    transformer.setEnabled(false);
    assertNull(controller.layout(view, new layout.LayoutSettings()));
  }

  @Test
  void partialLayoutRoutesTheEdgesAtSelectedNodesAndPlacesTheirLabels() {
    Vertex a = node(d, 0, 0);
    Vertex b = node(d, 150, 100);
    Vertex c = node(d, 300, 0);
    Edge ab = d.createEdge(a, b);
    Edge bc = d.createEdge(b, c);
    app.table.EdgeItem label = new app.table.EdgeItem("ab");
    d.nodeOf(ab).add(label);
    // Only a is selected, so only ab, which touches it, is routed and gets its label placed; bc
    // stays straight, and neither edge nor the temporary providers outlive the run.
    d.setSelected(a, true);
    new PartialLayoutModule().execute(d);
    assertTrue(d.getPath(ab).pointCount() > 2, "routed orthogonally");
    assertEquals(2, d.getPath(bc).pointCount(), "laid out with the nodes");
    assertEquals(2, d.edgeCount());
    assertNotNull(d.nodeOf(ab));
    assertNull(d.getDataProvider(layout.LayoutCore.SELECTED_NODES_KEY));
    assertNull(d.getDataProvider("SELECTED_LABELS"));
  }
}

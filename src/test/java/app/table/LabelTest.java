/*
 * Tests labels attached to a node's port. It checks where the SIDES and FREE models place the box,
 * which event a text change fires, and how size flags and the cropping configuration set the
 * width. It also checks that write and read carry the settings through object streams, and that
 * the diagram's label factory creates, adds and removes node and edge labels.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Bounds;
import app.geom.Rect;
import app.reflect.Edge;
import app.reflect.Vertex;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import layout.AreaShape;
import layout.Connector;
import layout.LabelFactory;
import org.junit.jupiter.api.Test;

class LabelTest {
  /**
   * Each test gets its own diagram with one node v and that node's port, to which the labels are
   * added.
   */
  private final Diagram diagram = new Diagram();
  private final Vertex v = diagram.newVertex();
  private final Port port = diagram.portOf(v);

  @Test
  void labelSitsWhereItsModelSaysAndIsSavedAndReadBack() throws Exception {
    port.setCoords(100, 100);
    port.setSize(60, 40);
    Label label = new Label("north");
    port.add(label);
    label.setType(Label.SIDES);
    label.setPos(Label.NORTH);
    label.setSpacing(6);
    Rect box = label.getBox();
    // The node spans x 100..160 and y 100..140. NORTH with spacing 6 puts the box bottom at 100 -
    // 6 = 94 and its centre at 100 + 60 / 2 = 130.
    assertEquals(100 - 6, box.y + box.height, 1e-9, "6 above the node");
    assertEquals(130, box.x + box.width / 2, 1e-9, "centred");
    assertEquals(Label.NORTH, label.getPos());
    List<Object> events = new ArrayList<>();
    diagram.addPropertyChangeListener(e -> events.add(e.getPropertyName() + "=" + e.getNewValue()));
    label.setText("moved");
    // A text change fires exactly one diagram event, named text, with the new text as its value.
    assertEquals(List.of("text=moved"), events);
    label.setType(Label.FREE);
    label.setOffset(-20, 50);
    assertEquals(80, label.getBox().x, 1e-9);
    // FREE places the box at the node's coordinates plus the offset: (100 - 20, 100 + 50) = (80,
    // 150).
    assertEquals(150, label.getBox().y, 1e-9);
    label.autoSizeFlags = 3;
    // autoSizeFlags is a field set directly, so invalidate is called before getBox is read with
    // the new policy.
    label.invalidate();
    assertEquals(60, label.getBox().width, 1e-9, "size policy 3 takes the owner's size");

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      // read must consume the fields in the order write produced them; the round trip keeps text,
      // spacing, font and size flags.
      label.write(out);
    }
    Label back = new Label();
    back.read(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    assertEquals("moved", back.getText());
    assertEquals(6, back.getSpacing());
    assertEquals(label.getFont(), back.getFont());
    assertEquals(3, back.autoSizeFlags);
  }

  @Test
  void croppingConfigurationKeepsTheGivenWidth() {
    Label label = new Label("a rather long text for a label");
    port.add(label);
    label.setSize(20, 15);
    label.setConfiguration("CroppingLabel");
    // With setSize fixing 20 as the width, the cropping configuration keeps it for the long text;
    // an unknown configuration name is rejected below.
    assertEquals(20, label.getBox().width, 1e-9);
    assertThrows(IllegalArgumentException.class, () -> label.setConfiguration("none"));
  }

  @Test
  void layoutsCreateAddAndRemoveLabels() {
    Vertex w = diagram.newVertex();
    diagram.portOf(w).setCoords(200, 0);
    Edge e = diagram.createEdge(v, w);
    LabelFactory factory = diagram.getLabelFactory();
    assertSame(diagram, factory.getGraph());
    AreaShape nodeLabel = factory.createNodeLabel(v, new Bounds(new Rect(40, 5, 25, 12)));
    assertEquals(0, port.size());
    // createNodeLabel only builds the label from its bounds; the label joins the port here, at
    // index 0, with the x and width it was created with.
    factory.addNodeLabel(v, nodeLabel);
    assertSame(nodeLabel, port.get(0));
    Rect box = ((Label) nodeLabel).getBox();
    assertEquals(40, box.x, 1e-9);
    assertEquals(25, box.width, 1e-9);
    // The same label cannot be added to the node twice.
    assertThrows(IllegalArgumentException.class, () -> factory.addNodeLabel(v, nodeLabel));
    factory.removeNodeLabel(v, nodeLabel);
    assertEquals(0, port.size());

    Connector edgeLabel = factory.createEdgeLabel(e, new Bounds(new Rect(100, 30, 20, 10)));
    factory.addEdgeLabel(e, edgeLabel);
    // Edge labels are kept on the edge's NodeView, reached through nodeOf.
    NodeView view = diagram.nodeOf(e);
    assertSame(edgeLabel, view.getLabel(0));
    assertEquals(100, ((EdgeItem) edgeLabel).getBox().x, 1e-9);
    assertThrows(IllegalArgumentException.class, () -> factory.addEdgeLabel(e, edgeLabel));
    factory.removeEdgeLabel(e, edgeLabel);
    assertEquals(0, view.labelCount());
    // Removing an edge label that the factory never added, here an anonymous Connector, throws.
    assertThrows(IllegalArgumentException.class, () -> factory.removeEdgeLabel(e, new Connector() {
      public Rect getBox() { return null; }
      public layout.EdgeAttributes getAttributes() { return null; }
      public layout.Model getModel() { return null; }
      public Object getModelParameter() { return null; }
      public void setModelParameter(Object value) { }
    }));
  }
}

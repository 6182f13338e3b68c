package app.hierarchy;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Insets2D;
import app.io.FormatException;
import app.table.Diagram;
import app.table.GraphModel;
import app.reflect.Vertex;
import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.jupiter.api.Test;

class GroupNodeTest {
  @Test
  void groupFitsContentClosesOpensCopiesAndSaves() throws Exception {
    Diagram d = new Diagram();
    HierarchyManager hm = new HierarchyManager(d);
    Vertex g = hm.createGroupNode(d);
    GroupNodeRealizer group = (GroupNodeRealizer) d.portOf(g);
    Diagram inner = (Diagram) hm.getInnerGraph(g);
    inner.setBounds(hm.createNode(inner), 100, 100, 30, 30);
    inner.setBounds(hm.createNode(inner), 200, 150, 30, 30);

    Rectangle2D.Double fitted = new Rectangle2D.Double(85, 85, 160, 110);
    assertEquals(fitted, group.getBounds(), "content plus insets of 15");
    group.setGroupClosed(true);
    assertEquals(new Rectangle2D.Double(85, 85, 100, 80), group.getBounds());
    inner.portOf(inner.nodeArray()[1]).setFillColor(Color.BLUE);
    BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
    new GraphModel(d).paint(image.createGraphics());
    assertNotEquals(Color.BLUE.getRGB(), image.getRGB(215, 165), "the content of a closed group is not painted");
    group.setGroupClosed(false);
    assertEquals(fitted, group.getBounds());
    assertEquals(100, group.getMinimumWidth(), "opening keeps the closed size as minimum");

    group.setContentInsets(new Insets2D(1, 2, 3, 4));
    assertEquals(new Rectangle2D.Double(98, 99, 136, 84), group.getBounds());
    inner.portOf(inner.nodeArray()[1]).setCoords(300, 150);
    assertEquals(new Rectangle2D.Double(98, 99, 236, 84), group.getBounds(), "the frame follows a moved node");
    GroupNodeRealizer copy = (GroupNodeRealizer) group.copy();
    Insets2D in = copy.getContentInsets();
    assertArrayEquals(new double[] {1, 2, 3, 4}, new double[] {in.top, in.left, in.bottom, in.right});

    group.setGroupClosed(true);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      group.writeData(out);
    }
    GroupNodeRealizer read = new GroupNodeRealizer();
    read.readData(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    assertTrue(read.isGroupClosed());
    assertEquals(group.getBounds(), read.getBounds());
    assertEquals(3, read.getContentInsets().bottom);
    assertEquals(group.getMinimumHeight(), read.getMinimumHeight());

    bytes.reset();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeByte(1);
    }
    ObjectInputStream bad = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    assertThrows(FormatException.class, () -> new GroupNodeRealizer().readData(bad));
    hm.convertToNormalNode(g);
    assertFalse(d.portOf(g) instanceof GroupNodeRealizer, "a normal node gets a plain view");
    assertEquals(group.getBounds(), d.portOf(g).getBounds());
  }
}

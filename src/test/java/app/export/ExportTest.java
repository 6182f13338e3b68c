package app.export;

import static org.junit.jupiter.api.Assertions.*;

import app.layout.AbstractTask;
import app.layout.StatusEvent;
import app.layout.TaskListener;
import app.options.ItemModel;
import app.options.ItemNode;
import app.options.OptionSection;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.Vertex;
import app.table.Diagram;
import app.table.EdgeItem;
import app.table.GraphModel;
import app.table.Label;
import app.table.NodeView;
import app.table.Port;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportTest {
  @TempDir
  File dir;

  private GraphModel view;

  /** Three nodes (two labelled), an edge with a bend and a label, an edge without. */
  private Diagram diagram() {
    Diagram d = new Diagram();
    Vertex a = d.newVertex(), b = d.newVertex(), c = d.newVertex();
    d.setBounds(a, 10, 20, 40, 30);
    d.setBounds(b, 100, 80, 30, 30);
    d.setBounds(c, 200, 20, 50, 40);
    d.portOf(a).add(new Label("A"));
    d.portOf(b).add(new Label("B & \"b\""));
    Edge ab = d.createEdge(a, b);
    d.nodeOf(ab).addPoint(60.5, 90);
    d.nodeOf(ab).add(new EdgeItem("ab"));
    d.createEdge(b, c);
    view = new GraphModel(d);
    view.setSize(300, 200);
    d.setCurrentView(view);
    return d;
  }

  private static String describe(Diagram d) {
    List<String> parts = new ArrayList<>();
    for (NodeCursor nc = d.nodeCursor(); nc.valid(); nc.next()) {
      Port p = d.portOf(nc.current());
      StringBuilder s = new StringBuilder(p.getX() + "," + p.getY() + "," + p.getWidth() + ","
          + p.getHeight());
      for (int i = 0; i < p.size(); i++) {
        s.append(" '").append(p.get(i).getText()).append("'");
      }
      parts.add(s.toString());
    }
    for (EdgeCursor ec = d.edgeCursor(); ec.valid(); ec.next()) {
      Edge e = ec.current();
      NodeView v = d.nodeOf(e);
      StringBuilder s = new StringBuilder(e.getSource().index() + "->" + e.getTarget().index());
      for (int i = 0; i < v.pointCount(); i++) {
        s.append(" (").append(v.getPoint(i).getX()).append(",").append(v.getPoint(i).getY())
            .append(")");
      }
      for (int i = 0; i < v.labelCount(); i++) {
        s.append(" '").append(v.getLabel(i).getText()).append("'");
      }
      parts.add(s.toString());
    }
    return String.join("\n", parts);
  }

  private static void set(AbstractTask task, String option, Object value) {
    ItemModel model = task.getConfiguration();
    for (int s = 0; s < model.getSectionCount(); s++) {
      OptionSection section = model.getSection(s);
      for (int i = 0; i < section.size(); i++) {
        ItemNode item = section.getItem(i);
        if (item.getName().equals(option)) {
          item.setValue(value);
          return;
        }
      }
    }
    fail("no option " + option);
  }

  private File run(BaseOutput format, Diagram d, String name) throws Exception {
    File file = new File(dir, name);
    format.setUrl(file.toURI().toURL());
    format.execute(d);
    return file;
  }

  /** Writes with one format, reads into a new diagram with the other, compares. */
  private File roundTrip(BaseOutput writer, BaseOutput reader, String name) throws Exception {
    Diagram d = diagram();
    File file = run(writer, d, name);
    Diagram back = new Diagram();
    run(reader, back, name);
    assertEquals(describe(d), describe(back));
    assertEquals(file.toURI().toURL(), back.getSourceUrl());
    return file;
  }

  @Test
  void graphMlRoundTrip() throws Exception {
    File f = roundTrip(new GraphMlOutputFormat(), new GraphMlInputFormat(), "g.graphml");
    assertTrue(Files.readString(f.toPath()).contains("<graphml"));
  }

  @Test
  void zippedGraphMlRoundTrip() throws Exception {
    File f = roundTrip(new ZipGraphMlOutputFormat(), new ZipGraphMlInputFormat(), "g.zip");
    byte[] head = Files.readAllBytes(f.toPath());
    assertEquals("PK", new String(head, 0, 2));
  }

  @Test
  void gmlRoundTrip() throws Exception {
    File f = roundTrip(new GmlOutputFormat(), new GmlInputFormat(), "g.gml");
    assertTrue(Files.readString(f.toPath()).contains("label \"B &amp; &quot;b&quot;\""));
  }

  @Test
  void xgmlRoundTrip() throws Exception {
    File f = roundTrip(new XgmlOutputFormat(), new XgmlInputFormat(), "g.xgml");
    assertTrue(Files.readString(f.toPath()).contains("<section name=\"xgml\">"));
  }

  @Test
  void ygfRoundTrip() throws Exception {
    roundTrip(new YgfOutput(), new YgfInputFormat(), "g.ygf");
  }

  @Test
  void tgfLeavesOutLabels() throws Exception {
    Diagram d = diagram();
    TgfOutputFormat out = new TgfOutputFormat();
    set(out, "IGNORE_NODE_LABELS", Boolean.TRUE);
    File file = run(out, d, "g.tgf");
    assertEquals("1\n2\n3\n#\n1 2 ab\n2 3\n", Files.readString(file.toPath()));

    Files.writeString(file.toPath(), "1 A\n2 B\n#\n1 2 ab\n");
    Diagram back = new Diagram();
    TgfInputFormat in = new TgfInputFormat();
    set(in, "IGNORE_EDGE_LABELS", Boolean.TRUE);
    run(in, back, "g.tgf");
    assertEquals(2, back.nodeCount());
    assertEquals("A", back.portOf(back.nodeArray()[0]).get(0).getText());
    assertEquals(0, back.nodeOf(back.edgeCursor().current()).labelCount());
  }

  /** The pixel of the image at the diagram point, for an export of the graph with margin 15. */
  private static int pixel(BufferedImage image, Rectangle graph, double x, double y) {
    return image.getRGB((int) (15 + x - graph.x), (int) (15 + y - graph.y));
  }

  @Test
  void gifWithTransparentBackground() throws Exception {
    Diagram d = diagram();
    Rectangle graph = view.getGraphBounds();
    GifOutputFormat gif = new GifOutputFormat();
    set(gif, "TRANSPARENT_BACKGROUND", Boolean.TRUE);
    BufferedImage image = ImageIO.read(run(gif, d, "g.gif"));
    assertEquals(graph.width + 30, image.getWidth());
    assertEquals(0, image.getRGB(2, 2) >>> 24);
    assertNotEquals(0, pixel(image, graph, 225, 40) >>> 24);
    assertSame(view, d.getCurrentView());
  }

  @Test
  void jpegHonoursQuality() throws Exception {
    long[] sizes = new long[2];
    int[] qualities = {5, 100};
    for (int i = 0; i < 2; i++) {
      JpgOutputFormat jpg = new JpgOutputFormat();
      set(jpg, "QUALITY", qualities[i]);
      File f = run(jpg, diagram(), "q" + i + ".jpg");
      assertNotNull(ImageIO.read(f));
      sizes[i] = f.length();
    }
    assertTrue(sizes[0] < sizes[1], sizes[0] + " < " + sizes[1]);
  }

  @Test
  void imageIoPngTransparentBmpOpaque() throws Exception {
    Diagram d = diagram();
    Rectangle graph = view.getGraphBounds();
    PngImageWriterFormat png = new PngImageWriterFormat();
    set(png, "TRANSPARENT_BACKGROUND", Boolean.TRUE);
    BufferedImage image = ImageIO.read(run(png, d, "g.png"));
    assertEquals(0, image.getRGB(2, 2) >>> 24);
    assertEquals(0xFFFFCC00, pixel(image, graph, 225, 40));

    // Without transparency the view's colour background is lent to the render.
    view.setBackground(java.awt.Color.LIGHT_GRAY);
    image = ImageIO.read(run(new BmpImageWriterFormat(), d, "g.bmp"));
    assertEquals(0xFFC0C0C0, image.getRGB(2, 2));
    assertEquals(0xFFFFCC00, pixel(image, graph, 225, 40));
    assertSame(view, d.getCurrentView());
  }

  @Test
  void sizeScaleClipAndSelection() throws Exception {
    Diagram d = diagram();
    Rectangle graph = view.getGraphBounds();
    PngImageWriterFormat png = new PngImageWriterFormat();
    set(png, "SIZE", "USE_CUSTOM_WIDTH");
    set(png, "CUSTOM_WIDTH", 400);
    assertEquals(400, ImageIO.read(run(png, d, "w.png")).getWidth());

    png = new PngImageWriterFormat();
    set(png, "SCALING_FACTOR", 2.0);
    set(png, "MARGIN", 0);
    BufferedImage image = ImageIO.read(run(png, d, "s.png"));
    assertEquals(2 * graph.width, image.getWidth());
    assertEquals(2 * graph.height, image.getHeight());

    png = new PngImageWriterFormat();
    set(png, "CLIP_REGION", "CLIP_VIEW");
    image = ImageIO.read(run(png, d, "v.png"));
    assertEquals(330, image.getWidth());
    assertEquals(230, image.getHeight());

    Vertex c = d.nodeArray()[2];
    d.setSelected(c, true);
    BufferedImage plain = ImageIO.read(run(new PngImageWriterFormat(), d, "p.png"));
    png = new PngImageWriterFormat();
    set(png, "SELECTION_PAINTING", Boolean.TRUE);
    BufferedImage selected = ImageIO.read(run(png, d, "sel.png"));
    assertNotEquals(pixel(plain, graph, 201, 40), pixel(selected, graph, 201, 40));
    assertEquals(pixel(plain, graph, 30, 35), pixel(selected, graph, 30, 35));
  }

  @Test
  void tilingWritesTilesAndHtmlTable() throws Exception {
    Diagram d = diagram();
    JpgOutputFormat jpg = new JpgOutputFormat();
    set(jpg, "TILING_ACTIVE", Boolean.TRUE);
    set(jpg, "GENERATE_HTML_TABLE", Boolean.TRUE);
    File file = run(jpg, d, "t.jpg");
    assertFalse(file.exists());
    int width = 0;
    for (int c = 0; c < 2; c++) {
      width += ImageIO.read(new File(dir, "t_0_" + c + ".jpg")).getWidth();
      assertTrue(new File(dir, "t_1_" + c + ".jpg").exists());
    }
    assertEquals(view.getGraphBounds().width + 30, width);
    String html = Files.readString(new File(dir, "t.html").toPath());
    assertEquals(4, html.split("<img ").length - 1);
    assertTrue(html.contains("src=\"t_1_1.jpg\""));
    assertSame(view, d.getCurrentView());
  }

  @Test
  void missingUrlAndFailedWrite() throws Exception {
    Diagram d = diagram();
    IllegalStateException ex = assertThrows(IllegalStateException.class,
        () -> new GraphMlOutputFormat().execute(d));
    assertEquals("No URL given", ex.getMessage());

    // After a read, a writer without a URL writes back to where the diagram came from.
    File file = run(new GraphMlOutputFormat(), d, "g.graphml");
    Diagram back = new Diagram();
    run(new GraphMlInputFormat(), back, "g.graphml");
    file.delete();
    new GraphMlOutputFormat().execute(back);
    assertTrue(file.exists());

    List<Throwable> errors = new ArrayList<>();
    GraphMlOutputFormat out = new GraphMlOutputFormat();
    out.addListener(new TaskListener() {
      public void starting(StatusEvent e) { }
      public void running(StatusEvent e) { }
      public void runDone(StatusEvent e) { }
      public void finished(StatusEvent e) { }
      public boolean error(StatusEvent e) {
        errors.add(e.getCause());
        return false;
      }
    });
    run(out, d, "missing/g.graphml");
    assertEquals(1, errors.size());
    assertTrue(errors.get(0) instanceof java.io.IOException);
  }
}

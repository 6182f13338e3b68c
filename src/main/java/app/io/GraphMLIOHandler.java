/*
 * GraphML through the JDK's DOM: each node has data for x, y, width, height and label, each edge
 * data for its bends ("x,y x,y ...") and label. Reading resolves the data keys through their
 * key declarations (attr.name), so it reads any GraphML that names its data so.
 */
package app.io;

import app.geom.Rect;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.Vertex;
import app.table.Diagram;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class GraphMLIOHandler extends IOHandler {
  static final String NS = "http://graphml.graphdrawing.org/xmlns";
  /**
   * Each row is a key id, the element kind it applies to and its GraphML type.
   */
  private static final String[][] KEYS = {
    {"x", "node", "double"}, {"y", "node", "double"}, {"width", "node", "double"},
    {"height", "node", "double"}, {"label", "node", "string"},
    {"bends", "edge", "string"}, {"elabel", "edge", "string"}};

  protected void write(Diagram diagram, OutputStream out) throws IOException {
    Document doc = newDocument(null);
    Element root = doc.createElementNS(NS, "graphml");
    doc.appendChild(root);
    for (String[] k : KEYS) {
      Element key = child(root, "key");
      key.setAttribute("id", k[0]);
      key.setAttribute("for", k[1]);
      // Key ids must differ, so the edge label has the id elabel, but its attr.name is label,
      // which lets read find node and edge labels under the same name.
      key.setAttribute("attr.name", k[0].equals("elabel") ? "label" : k[0]);
      key.setAttribute("attr.type", k[2]);
    }
    Element graph = child(root, "graph");
    graph.setAttribute("id", "G");
    graph.setAttribute("edgedefault", "directed");
    for (NodeCursor nc = diagram.nodeCursor(); nc.valid(); nc.next()) {
      Vertex v = nc.current();
      Element node = child(graph, "node");
      node.setAttribute("id", "n" + v.index());
      Rect b = diagram.boundsOf(v);
      // Unlike GML, GraphML stores the top-left corner rather than the centre.
      data(node, "x", b.x);
      data(node, "y", b.y);
      data(node, "width", b.width);
      data(node, "height", b.height);
      data(node, "label", nodeLabel(diagram, v));
    }
    int id = 0;
    for (EdgeCursor ec = diagram.edgeCursor(); ec.valid(); ec.next()) {
      Edge e = ec.current();
      Element edge = child(graph, "edge");
      // Edges have no index of their own here, so ids come from a running counter.
      edge.setAttribute("id", "e" + id++);
      edge.setAttribute("source", "n" + e.getSource().index());
      edge.setAttribute("target", "n" + e.getTarget().index());
      double[] xy = bends(diagram, e);
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < xy.length; i += 2) {
        sb.append(sb.length() > 0 ? " " : "").append(xy[i]).append(',').append(xy[i + 1]);
      }
      // A null value writes no data element, so an edge without bends or a label simply lacks that
      // data and the reader's defaults apply.
      data(edge, "bends", xy.length > 0 ? sb : null);
      data(edge, "elabel", edgeLabel(diagram, e));
    }
    try {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.transform(new DOMSource(doc), new StreamResult(out));
    } catch (TransformerException ex) {
      // Wrapping keeps IOException the only checked exception callers of write need to handle.
      throw new IOException(ex);
    }
  }

  protected void read(Diagram diagram, InputStream in) throws IOException {
    Document doc = newDocument(in);
    Map<String, String> keyNames = new HashMap<>();
    NodeList keys = doc.getElementsByTagNameNS(NS, "key");
    for (int i = 0; i < keys.getLength(); i++) {
      Element key = (Element) keys.item(i);
      // Maps each key id to its attr.name, so data is looked up by name whatever ids a file uses.
      keyNames.put(key.getAttribute("id"), key.getAttribute("attr.name"));
    }
    Map<String, Vertex> nodes = new HashMap<>();
    NodeList list = doc.getElementsByTagNameNS(NS, "node");
    for (int i = 0; i < list.getLength(); i++) {
      Element node = (Element) list.item(i);
      Map<String, String> d = data(node, keyNames);
      nodes.put(node.getAttribute("id"), addNode(diagram, number(d.get("x"), 0),
          number(d.get("y"), 0), number(d.get("width"), 30), number(d.get("height"), 30),
          d.get("label")));
    }
    list = doc.getElementsByTagNameNS(NS, "edge");
    for (int i = 0; i < list.getLength(); i++) {
      Element edge = (Element) list.item(i);
      Map<String, String> d = data(edge, keyNames);
      String b = d.get("bends");
      // Splitting on both whitespace and commas flattens the pairs: "10.0,20.0 30.0,40.0" becomes
      // 10, 20, 30, 40, the layout addEdge expects.
      String[] parts = b == null || b.isBlank() ? new String[0] : b.trim().split("[\\s,]+");
      double[] xy = new double[parts.length];
      for (int j = 0; j < parts.length; j++) {
        xy[j] = Double.parseDouble(parts[j]);
      }
      addEdge(diagram, nodes.get(edge.getAttribute("source")),
          nodes.get(edge.getAttribute("target")), xy, d.get("label"));
    }
  }

  private static Document newDocument(InputStream in) throws IOException {
    try {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      // Namespace awareness is needed for the getElementsByTagNameNS lookups to match elements in
      // the GraphML namespace.
      f.setNamespaceAware(true);
      // A null stream yields an empty document for writing; otherwise the stream is parsed.
      return in == null ? f.newDocumentBuilder().newDocument() : f.newDocumentBuilder().parse(in);
    } catch (ParserConfigurationException | SAXException ex) {
      throw new IOException(ex);
    }
  }

  private static Element child(Element parent, String name) {
    Element e = parent.getOwnerDocument().createElementNS(NS, name);
    parent.appendChild(e);
    return e;
  }

  private static void data(Element owner, String key, Object value) {
    if (value != null) {
      Element data = child(owner, "data");
      data.setAttribute("key", key);
      data.setTextContent(value.toString());
    }
  }

  /** The owner's data values by the names of their keys. */
  private static Map<String, String> data(Element owner, Map<String, String> keyNames) {
    Map<String, String> values = new HashMap<>();
    NodeList list = owner.getElementsByTagNameNS(NS, "data");
    for (int i = 0; i < list.getLength(); i++) {
      Element data = (Element) list.item(i);
      String key = data.getAttribute("key");
      // A key without a declaration is used by its raw id, so data written with key="x" but no key
      // element is still read as x.
      values.put(keyNames.getOrDefault(key, key), data.getTextContent());
    }
    return values;
  }

  private static double number(String text, double fallback) {
    // The text is trimmed because indented output may surround the number with whitespace.
    return text == null ? fallback : Double.parseDouble(text.trim());
  }
}

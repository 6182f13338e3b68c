/*
 * GML: a tree of "key value" pairs whose values are numbers, quoted strings or [ ... ] lists.
 * Nodes carry id, label and graphics (x and y of the centre, w, h); edges carry source, target,
 * label and graphics/Line with one point per bend. The diagram is turned into such a tree and
 * back; writeTree and readTree put the tree into text, and XgmlIOHandler puts it into XML.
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
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GmlIOHandler extends IOHandler {
  protected void write(Diagram diagram, OutputStream out) throws IOException {
    // Writing goes through the intermediate key-value tree, so the text syntax lives only in
    // writeTree and the diagram mapping only in toTree.
    writeTree(toTree(diagram), out);
  }

  protected void read(Diagram diagram, InputStream in) throws IOException {
    // Reading builds the whole tree first and only then adds nodes and edges, so a syntax error
    // throws before the diagram gets any new element.
    fromTree(diagram, readTree(in));
  }

  /** One entry of a list: a key and an Integer, Double, String or List value. */
  static Object[] entry(String key, Object value) {
    // Each entry is a two-element array, key at 0 and value at 1, so lists keep their order and
    // may repeat a key, as the many node and edge entries under graph do.
    return new Object[] {key, value};
  }

  static List<Object[]> toTree(Diagram diagram) {
    List<Object[]> graph = new ArrayList<>();
    graph.add(entry("directed", 1));
    for (NodeCursor nc = diagram.nodeCursor(); nc.valid(); nc.next()) {
      Vertex v = nc.current();
      List<Object[]> node = new ArrayList<>();
      // The vertex index becomes the node id, which the edges' source and target entries refer to.
      node.add(entry("id", v.index()));
      String label = nodeLabel(diagram, v);
      if (label != null) {
        node.add(entry("label", label));
      }
      Rect b = diagram.boundsOf(v);
      List<Object[]> graphics = new ArrayList<>();
      // GML stores the centre, so a node at x 10 with width 40 is written with x 30; fromTree
      // subtracts half the width to get 10 back.
      graphics.add(entry("x", b.x + b.width / 2));
      graphics.add(entry("y", b.y + b.height / 2));
      graphics.add(entry("w", b.width));
      graphics.add(entry("h", b.height));
      node.add(entry("graphics", graphics));
      graph.add(entry("node", node));
    }
    for (EdgeCursor ec = diagram.edgeCursor(); ec.valid(); ec.next()) {
      Edge e = ec.current();
      List<Object[]> edge = new ArrayList<>();
      edge.add(entry("source", e.getSource().index()));
      edge.add(entry("target", e.getTarget().index()));
      String label = edgeLabel(diagram, e);
      if (label != null) {
        edge.add(entry("label", label));
      }
      // bends returns the coordinates flat, so the loop steps by two to build one point per bend.
      double[] xy = bends(diagram, e);
      // An edge without bends gets no graphics entry at all, and fromTree then finds an empty Line
      // list.
      if (xy.length > 0) {
        List<Object[]> line = new ArrayList<>();
        for (int i = 0; i < xy.length; i += 2) {
          List<Object[]> point = new ArrayList<>();
          point.add(entry("x", xy[i]));
          point.add(entry("y", xy[i + 1]));
          line.add(entry("point", point));
        }
        List<Object[]> graphics = new ArrayList<>();
        graphics.add(entry("Line", line));
        edge.add(entry("graphics", graphics));
      }
      graph.add(entry("edge", edge));
    }
    List<Object[]> root = new ArrayList<>();
    root.add(entry("graph", graph));
    return root;
  }

  static void fromTree(Diagram diagram, List<Object[]> root) {
    List<Object[]> graph = list(root, "graph");
    Map<String, Vertex> nodes = new HashMap<>();
    for (Object[] item : graph) {
      // Nodes are read in a pass of their own before any edge, so an edge can refer to a node that
      // appears later in the file.
      if (item[0].equals("node")) {
        List<Object[]> node = (List<Object[]>) item[1];
        List<Object[]> g = list(node, "graphics");
        // A missing w or h falls back to 30 and a missing x or y to 0, so a node without graphics
        // still gets a 30 by 30 box.
        double w = number(g, "w", 30), h = number(g, "h", 30);
        // Ids are keyed by their string form because parsed values are strings, while trees built
        // by toTree hold Integers; this way both kinds of tree resolve the same way.
        nodes.put(String.valueOf(value(node, "id")), addNode(diagram,
            number(g, "x", 0) - w / 2, number(g, "y", 0) - h / 2, w, h, text(node, "label")));
      }
    }
    for (Object[] item : graph) {
      if (item[0].equals("edge")) {
        List<Object[]> edge = (List<Object[]>) item[1];
        List<Object[]> line = list(list(edge, "graphics"), "Line");
        List<Double> xy = new ArrayList<>();
        for (Object[] p : line) {
          // Only point entries count; other entries under Line are skipped.
          if (p[0].equals("point")) {
            xy.add(number((List<Object[]>) p[1], "x", 0));
            xy.add(number((List<Object[]>) p[1], "y", 0));
          }
        }
        double[] bends = new double[xy.size()];
        for (int i = 0; i < bends.length; i++) {
          bends[i] = xy.get(i);
        }
        addEdge(diagram, nodes.get(String.valueOf(value(edge, "source"))),
            nodes.get(String.valueOf(value(edge, "target"))), bends, text(edge, "label"));
      }
    }
  }

  /** The first value under the key, or null. */
  static Object value(List<Object[]> list, String key) {
    // Only the first entry with the key is returned, so repeated keys such as node are reached by
    // iterating the list directly.
    for (Object[] item : list) {
      if (item[0].equals(key)) {
        return item[1];
      }
    }
    return null;
  }

  private static List<Object[]> list(List<Object[]> list, String key) {
    Object v = value(list, key);
    // A missing or non-list value yields an empty list, so a chain of lookups through absent
    // graphics or Line ends in defaults instead of a cast error.
    return v instanceof List ? (List<Object[]>) v : new ArrayList<>();
  }

  private static double number(List<Object[]> list, String key, double fallback) {
    Object v = value(list, key);
    // Parsing the value's text accepts Integer, Double and parsed String values alike.
    return v == null ? fallback : Double.parseDouble(v.toString());
  }

  private static String text(List<Object[]> list, String key) {
    Object v = value(list, key);
    return v == null ? null : v.toString();
  }

  protected void writeTree(List<Object[]> tree, OutputStream out) throws IOException {
    Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
    writeList(tree, w, "");
    // The writer is flushed but not closed, which leaves closing the stream to the caller, as save
    // does with its try block.
    w.flush();
  }

  private static void writeList(List<Object[]> list, Writer w, String indent) throws IOException {
    for (Object[] item : list) {
      w.write(indent + item[0] + " ");
      if (item[1] instanceof List) {
        w.write("[\n");
        writeList((List<Object[]>) item[1], w, indent + "  ");
        w.write(indent + "]\n");
      } else if (item[1] instanceof String) {
        // & is escaped before ", and parseList undoes them in the reverse order; a literal &quot;
        // in a label is written as &amp;quot; and reads back unchanged.
        w.write("\"" + ((String) item[1]).replace("&", "&amp;").replace("\"", "&quot;") + "\"\n");
      } else {
        w.write(item[1] + "\n");
      }
    }
  }

  protected List<Object[]> readTree(InputStream in) throws IOException {
    String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    // The position is held in a one-element array so that the recursive parseList calls and token
    // share and advance the same cursor.
    int[] pos = {0};
    return parseList(text, pos);
  }

  /** Reads key-value pairs up to a closing ']' or the end. */
  private static List<Object[]> parseList(String s, int[] pos) throws IOException {
    List<Object[]> list = new ArrayList<>();
    while (true) {
      String key = token(s, pos);
      // A ']' closes the current list; the nested call made for '[' consumes its own ']', so the
      // caller continues after it.
      if (key == null || key.equals("]")) {
        return list;
      }
      String value = token(s, pos);
      if (value == null) {
        throw new IOException("GML: no value for " + key);
      }
      // A '[' value starts a nested list, a quoted value loses its quotes and escapes, and any
      // other word stays a plain string.
      list.add(entry(key, value.equals("[") ? parseList(s, pos)
          : value.startsWith("\"") ? value.substring(1, value.length() - 1)
              .replace("&quot;", "\"").replace("&amp;", "&") : value));
    }
  }

  /** The next word, bracket or quoted string (with its quotes); null at the end. */
  private static String token(String s, int[] pos) {
    int i = pos[0];
    while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
      i++;
    }
    if (i == s.length()) {
      pos[0] = i;
      return null;
    }
    int end = i + 1;
    // A quoted string runs to the next quote; inner quotes never occur because writeList escapes
    // them.
    if (s.charAt(i) == '"') {
      end = s.indexOf('"', i + 1) + 1;
    } else if (s.charAt(i) != '[' && s.charAt(i) != ']') {
      // A word stops at whitespace or a bracket, so text like graph[ splits into two tokens.
      while (end < s.length() && !Character.isWhitespace(s.charAt(end)) && s.charAt(end) != ']'
          && s.charAt(end) != '[') {
        end++;
      }
    }
    pos[0] = end;
    return s.substring(i, end);
  }
}

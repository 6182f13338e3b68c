/*
 * Trivial Graph Format: one line per node ("id label"), a line "#", then one line per edge
 * ("sourceId targetId label"). It carries no geometry: read nodes are put in a row. Node and edge
 * labels can be left out when writing and ignored when reading.
 */
package app.io;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.Vertex;
import app.table.Diagram;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TgfIOHandler extends IOHandler {
  private boolean ignoreNodeLabels;
  private boolean ignoreEdgeLabels;

  public void setIgnoreNodeLabels(boolean ignore) {
    ignoreNodeLabels = ignore;
  }

  public void setIgnoreEdgeLabels(boolean ignore) {
    ignoreEdgeLabels = ignore;
  }

  protected void write(Diagram diagram, OutputStream out) throws IOException {
    Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
    for (NodeCursor nc = diagram.nodeCursor(); nc.valid(); nc.next()) {
      Vertex v = nc.current();
      // Ids are node indices plus one, so the node with index 0 and label "A" is written as "1 A".
      w.write(line(String.valueOf(v.index() + 1), ignoreNodeLabels ? null : nodeLabel(diagram, v)));
    }
    w.write("#\n");
    for (EdgeCursor ec = diagram.edgeCursor(); ec.valid(); ec.next()) {
      Edge e = ec.current();
      w.write(line((e.getSource().index() + 1) + " " + (e.getTarget().index() + 1),
          ignoreEdgeLabels ? null : edgeLabel(diagram, e)));
    }
    w.flush();
  }

  private static String line(String ids, String label) {
    // Newlines in a label become spaces so that each node or edge stays on one line, which is what
    // read expects; a null label writes the ids alone.
    return label == null ? ids + "\n" : ids + " " + label.replace('\n', ' ') + "\n";
  }

  protected void read(Diagram diagram, InputStream in) throws IOException {
    BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    Map<String, Vertex> nodes = new HashMap<>();
    boolean edges = false;
    for (String line = r.readLine(); line != null; line = r.readLine()) {
      line = line.trim();
      // Any line starting with "#" switches to edges, and later "#" lines keep edge mode; blank
      // lines are skipped after trimming.
      if (line.startsWith("#")) {
        edges = true;
      } else if (!line.isEmpty()) {
        // The split limit keeps spaces inside labels: the edge line "3 2 my label" splits into
        // "3", "2" and "my label".
        String[] parts = line.split("\\s+", edges ? 3 : 2);
        if (!edges) {
          // Each node line adds a 30 by 30 node in a row at x = 60 times the number of ids seen so
          // far, so the fourth new id lands at x = 180.
          nodes.put(parts[0], addNode(diagram, 60 * nodes.size(), 0, 30, 30,
              parts.length > 1 && !ignoreNodeLabels ? parts[1] : null));
        } else if (parts.length < 2 || !nodes.containsKey(parts[0])
            || !nodes.containsKey(parts[1])) {
          // An edge line with fewer than two ids, or naming an id that no node line gave, stops
          // the read.
          throw new IOException("TGF: bad edge line: " + line);
        } else {
          // TGF has no geometry, so edges get no bends.
          addEdge(diagram, nodes.get(parts[0]), nodes.get(parts[1]), new double[0],
              parts.length > 2 && !ignoreEdgeLabels ? parts[2] : null);
        }
      }
    }
  }
}

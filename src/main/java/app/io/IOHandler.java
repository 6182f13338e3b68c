/*
 * Base of the file handlers: save writes the diagram to a file through write, loadUrl empties
 * the diagram, fills it through read and remembers the URL as the diagram's source. The helpers
 * give the formats the parts they carry: node bounds and first label, edge bends and first label.
 */
package app.io;

import app.output.OutputModel;
import app.reflect.Edge;
import app.reflect.Vertex;
import app.table.Diagram;
import app.table.EdgeItem;
import app.table.Label;
import app.table.NodeView;
import app.table.Port;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public abstract class IOHandler implements OutputModel {
  public void save(Diagram diagram, String path) throws IOException {
    try (OutputStream out = new BufferedOutputStream(new FileOutputStream(path))) {
      write(diagram, out);
    }
  }

  public void loadUrl(Diagram diagram, URL url) throws IOException {
    try (InputStream in = new BufferedInputStream(url.openStream())) {
      for (Vertex v : diagram.nodeArray()) {
        diagram.removeVertex(v);
      }
      read(diagram, in);
    }
    diagram.setSourceUrl(url);
  }

  protected abstract void write(Diagram diagram, OutputStream out) throws IOException;

  protected abstract void read(Diagram diagram, InputStream in) throws IOException;

  /** The text of the node's first label, or null. */
  protected static String nodeLabel(Diagram diagram, Vertex v) {
    Port port = diagram.portOf(v);
    return port.size() > 0 ? port.get(0).getText() : null;
  }

  /** The text of the edge's first label, or null. */
  protected static String edgeLabel(Diagram diagram, Edge e) {
    NodeView view = diagram.nodeOf(e);
    return view.labelCount() > 0 ? view.getLabel(0).getText() : null;
  }

  /** The edge's bends as x0, y0, x1, y1, ... */
  protected static double[] bends(Diagram diagram, Edge e) {
    NodeView view = diagram.nodeOf(e);
    double[] xy = new double[2 * view.pointCount()];
    for (int i = 0; i < view.pointCount(); i++) {
      xy[2 * i] = view.getPoint(i).getX();
      xy[2 * i + 1] = view.getPoint(i).getY();
    }
    return xy;
  }

  /** A new node with the given bounds and, unless null, a label. */
  protected static Vertex addNode(Diagram diagram, double x, double y, double w, double h,
                                  String label) {
    Vertex v = diagram.newVertex();
    diagram.setBounds(v, x, y, w, h);
    if (label != null) {
      diagram.portOf(v).add(new Label(label));
    }
    return v;
  }

  /** A new edge with the given bends (x0, y0, x1, y1, ...) and, unless null, a label. */
  protected static Edge addEdge(Diagram diagram, Vertex source, Vertex target, double[] bends,
                                String label) {
    Edge e = diagram.createEdge(source, target);
    NodeView view = diagram.nodeOf(e);
    for (int i = 0; i + 1 < bends.length; i += 2) {
      view.addPoint(bends[i], bends[i + 1]);
    }
    if (label != null) {
      view.add(new EdgeItem(label));
    }
    return e;
  }
}

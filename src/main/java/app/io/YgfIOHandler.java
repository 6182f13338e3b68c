/*
 * The native format: a Java object stream with a version byte, then each node's bounds, colours
 * and labels (as the labels save themselves), then each edge's end node indices and its edge
 * view (as the view saves itself: ends, bends, colour, labels).
 */
package app.io;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.Vertex;
import app.table.Diagram;
import app.table.Label;
import app.table.Port;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class YgfIOHandler extends IOHandler {
  protected void write(Diagram diagram, OutputStream out) throws IOException {
    ObjectOutputStream s = new ObjectOutputStream(out);
    // Version byte; read accepts only 0.
    s.writeByte(0);
    // The node count comes first so that the reader can size its node array.
    s.writeInt(diagram.nodeCount());
    Map<Vertex, Integer> index = new HashMap<>();
    for (NodeCursor nc = diagram.nodeCursor(); nc.valid(); nc.next()) {
      // The size before the put is the next free index, so the nodes are numbered 0, 1, 2 in
      // cursor order, the order read rebuilds them in.
      index.put(nc.current(), index.size());
      Port port = diagram.portOf(nc.current());
      s.writeDouble(port.getX());
      s.writeDouble(port.getY());
      s.writeDouble(port.getWidth());
      s.writeDouble(port.getHeight());
      s.writeObject(port.getFillColor());
      s.writeObject(port.getLineColor());
      // The label count precedes the labels so that read knows how many to load.
      s.writeInt(port.size());
      for (int i = 0; i < port.size(); i++) {
        port.get(i).write(s);
      }
    }
    s.writeInt(diagram.edgeCount());
    for (EdgeCursor ec = diagram.edgeCursor(); ec.valid(); ec.next()) {
      Edge e = ec.current();
      // Edge ends are written as these indices because the reader rebuilds nodes by position.
      s.writeInt(index.get(e.getSource()));
      s.writeInt(index.get(e.getTarget()));
      diagram.nodeOf(e).write(s);
    }
    // The stream is flushed but not closed, so out stays open for the caller.
    s.flush();
  }

  protected void read(Diagram diagram, InputStream in) throws IOException {
    ObjectInputStream s = new ObjectInputStream(in);
    // Any version other than 0 is refused before anything is added to the diagram.
    if (s.readByte() != 0) {
      throw new FormatException();
    }
    try {
      Vertex[] nodes = new Vertex[s.readInt()];
      for (int i = 0; i < nodes.length; i++) {
        // Java evaluates arguments left to right, so x, y, width and height are read in the order
        // write stored them.
        nodes[i] = addNode(diagram, s.readDouble(), s.readDouble(), s.readDouble(),
            s.readDouble(), null);
        Port port = diagram.portOf(nodes[i]);
        // Fill colour and then line colour, matching the order of write.
        port.setFillColor((Color) s.readObject());
        port.setLineColor((Color) s.readObject());
        for (int n = s.readInt(); n > 0; n--) {
          Label label = new Label();
          label.read(s);
          port.add(label);
        }
      }
      for (int n = s.readInt(); n > 0; n--) {
        // The source index is read before the target index; an index outside the node array
        // throws.
        Edge e = diagram.createEdge(nodes[s.readInt()], nodes[s.readInt()]);
        diagram.nodeOf(e).read(s);
      }
    } catch (ClassNotFoundException ex) {
      // An unknown class in the stream is reported as an IOException.
      throw new IOException(ex);
    }
  }
}

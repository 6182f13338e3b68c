/*
 * The layout graph: a Graph whose nodes have bounds (upper-left corner and size) and whose edges have
 * paths (port offsets from the end nodes' centres and bends), and that carries data providers under
 * keys.
 */
package layout;

import app.geom.Location;
import app.geom.Rect;
import app.geom.SegmentList;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Vertex;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Context extends Graph {
  /** Debug switch read by the layout code; left false. */
  public static boolean checkEnabled;

  private final Map<Object, Object> providers = new HashMap<>();
  private final Map<Vertex, Rect> bounds = new HashMap<>();
  private final Map<Edge, Location[]> paths = new HashMap<>();

  public void addDataProvider(Object key, Object provider) {
    providers.put(key, provider);
  }

  /** The provider under the key, typed as the caller reads it; null when there is none. */
  @SuppressWarnings("unchecked")
  public <T> T getDataProvider(Object key) {
    return (T) providers.get(key);
  }

  public void removeDataProvider(Object key) {
    providers.remove(key);
  }

  /** The node's bounds; a node that was never placed sits at 0,0 with size 30 x 30. */
  public Rect boundsOf(Vertex v) {
    Rect r = bounds.get(v);
    return r != null ? r : new Rect(0, 0, 30, 30);
  }

  public void setBounds(Vertex v, double x, double y, double width, double height) {
    bounds.put(v, new Rect(x, y, width, height));
  }

  public double getWidth(Vertex v) {
    return boundsOf(v).width;
  }

  public double getHeight(Vertex v) {
    return boundsOf(v).height;
  }

  /** The box of a node (a Vertex) of this graph. */
  public Position getPosition(Object item) {
    Rect r = boundsOf((Vertex) item);
    return new Position() {
      public double getX() {
        return r.x;
      }

      public double getY() {
        return r.y;
      }

      public double getWidth() {
        return r.width;
      }

      public double getHeight() {
        return r.height;
      }
    };
  }

  /** The centre of the node. */
  public Location getLocation(Vertex v) {
    Rect r = boundsOf(v);
    return new Location(r.x + r.width / 2, r.y + r.height / 2);
  }

  /**
   * Sets the edge's path: the ports as offsets from the centres of its source and target
   * (Location.NONE for a free port, which sits at the centre) and the bends between them.
   */
  public void setPath(Edge e, Location sourcePort, Location targetPort, Location... bends) {
    Location[] path = new Location[bends.length + 2];
    path[0] = sourcePort;
    path[path.length - 1] = targetPort;
    System.arraycopy(bends, 0, path, 1, bends.length);
    paths.put(e, path);
  }

  /** The edge's source port offset, or Location.NONE when the port is free. */
  public Location sourceLocation(Edge e) {
    Location[] path = paths.get(e);
    return path != null ? path[0] : Location.NONE;
  }

  public Location targetLocation(Edge e) {
    Location[] path = paths.get(e);
    return path != null ? path[path.length - 1] : Location.NONE;
  }

  /** The points of the edge from its source port through its bends to its target port. */
  public SegmentList getPath(Edge e) {
    Location[] path = paths.get(e);
    int n = path != null ? path.length : 2;
    Location[] points = new Location[n];
    points[0] = port(e.getSource(), sourceLocation(e));
    points[n - 1] = port(e.getTarget(), targetLocation(e));
    if (path != null) {
      System.arraycopy(path, 1, points, 1, n - 2);
    }
    return new SegmentList(points);
  }

  /** The bends of the edge, to be written anew; its ports stay. */
  public Slot getSlot(Edge e) {
    return new Slot() {
      public void clear() {
        setPath(e, sourceLocation(e), targetLocation(e));
      }

      public void addPoint(double x, double y) {
        Location[] path = paths.get(e);
        Location[] bends = path == null ? new Location[1]
            : Arrays.copyOfRange(path, 1, path.length);
        bends[bends.length - 1] = new Location(x, y);
        setPath(e, sourceLocation(e), targetLocation(e), bends);
      }
    };
  }

  /** The edge labels of the edge; a plain layout graph has none. */
  public Connector[] getConnectors(Edge e) {
    return new Connector[0];
  }

  /** The edge an edge label belongs to; null for a plain layout graph, which has no labels. */
  public Edge getEdge(Connector label) {
    return null;
  }

  /** The node a node label belongs to; null for a plain layout graph, which has no labels. */
  public Vertex vertexOf(AreaShape label) {
    return null;
  }

  private Location port(Vertex v, Location offset) {
    Location centre = getLocation(v);
    return offset.equals(Location.NONE) ? centre : new Location(centre.x + offset.x, centre.y + offset.y);
  }

  public void removeVertex(Vertex v) {
    super.removeVertex(v);
    bounds.remove(v);
  }
}

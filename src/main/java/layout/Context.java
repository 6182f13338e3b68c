/*
 * The layout graph: a Graph whose nodes have bounds (upper-left corner and size) and that carries
 * data providers under keys.
 */
package layout;

import app.reflect.Graph;
import app.reflect.ValueMap;
import app.reflect.Vertex;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

public class Context extends Graph {
  /** Debug switch read by the layout code; left false. */
  public static boolean checkEnabled;

  private final Map<Object, Object> providers = new HashMap<>();
  private final Map<Vertex, Rectangle2D.Double> bounds = new HashMap<>();

  public void addDataProvider(Object key, Object provider) {
    providers.put(key, provider);
  }

  public ValueMap getDataProvider(Object key) {
    return (ValueMap) providers.get(key);
  }

  public void removeDataProvider(Object key) {
    providers.remove(key);
  }

  /** The node's bounds, live; a node that was never placed sits at 0,0 with size 30 x 30. */
  public Rectangle2D.Double getBounds(Vertex v) {
    return bounds.computeIfAbsent(v, k -> new Rectangle2D.Double(0, 0, 30, 30));
  }

  public void setBounds(Vertex v, double x, double y, double width, double height) {
    getBounds(v).setRect(x, y, width, height);
  }

  public double getWidth(Vertex v) {
    return getBounds(v).width;
  }

  public double getHeight(Vertex v) {
    return getBounds(v).height;
  }

  public void removeVertex(Vertex v) {
    super.removeVertex(v);
    bounds.remove(v);
  }
}

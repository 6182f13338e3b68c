/*
 * Hides edges of a layout graph for a while: hide removes an edge, unhideAll puts every hidden edge
 * back.
 */
package app.data;

import app.reflect.Edge;
import layout.Context;

import java.util.ArrayList;
import java.util.List;

public class EdgeHider {
  private final Context context;
  private final List<Edge> hidden = new ArrayList<>();

  public EdgeHider(Context context) {
    this.context = context;
  }

  public void hide(Edge edge) {
    context.removeEdge(edge);
    hidden.add(edge);
  }

  public void unhideAll() {
    for (Edge edge : hidden) {
      context.reinsertEdge(edge);
    }
    hidden.clear();
  }
}

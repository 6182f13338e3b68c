/*
 * Node filters of the layout graph.
 */
package layout;

import app.reflect.EdgeCursor;
import app.reflect.Graph;
import app.reflect.NodeCollection;
import app.reflect.ValueMap;
import app.reflect.Vertex;

public final class Filters {

  /** Data provider key marking the nodes that are left out of lane ordering (a boolean per node). */
  public static final Object EXCLUDED_NODES_KEY = "layout.excludedNodes";

  private Filters() {
  }

  /**
   * The nodes that the graph's EXCLUDED_NODES_KEY provider marks. Their neighbours' lanes are
   * treated as belonging together.
   */
  public static final class ExclusionFilter {
    private ValueMap excluded;

    public ExclusionFilter(Graph graph) {
      excluded = ((Context) graph).getDataProvider(EXCLUDED_NODES_KEY);
    }

    public static boolean applies(Graph graph) {
      return graph instanceof Context && ((Context) graph).getDataProvider(EXCLUDED_NODES_KEY) != null;
    }

    public boolean isExcluded(Vertex v) {
      return excluded.getBool(v);
    }

    /** The nodes adjacent to v. */
    public NodeCollection neighbors(Vertex v) {
      NodeCollection result = new NodeCollection();
      for (EdgeCursor ec = v.edges(); ec.valid(); ec.next()) {
        result.add(ec.current().opposite(v));
      }
      return result;
    }

    public void release() {
      excluded = null;
    }
  }
}

/*
 * Runs its core layouter for a part of the graph: the edges marked under the subgraph key (a
 * boolean per edge). With subgraphOnly off, or without a provider, the core sees every edge marked.
 * The core learns the part from the subgraph key itself, which is put in place for the run.
 * A stage made with a bend weight moves each edge's bends with its end nodes while its core runs.
 */
package layout;

import app.geom.Location;
import app.geom.SegmentList;
import app.reflect.Edge;
import app.reflect.EdgeCursor;

import java.util.HashMap;
import java.util.Map;

public class SubgraphStage extends AbstractLayouter {
  public static final Object SUBGRAPH_KEY = "layout.subgraph";

  private Object subgraphKey = SUBGRAPH_KEY;
  private boolean subgraphOnly;
  private double bendWeight;

  public SubgraphStage() {
  }

  /** Bends move by the weight times the mean of their end nodes' moves. */
  public SubgraphStage(double weight) {
    bendWeight = weight;
  }

  public void setSubgraphKey(Object key) {
    subgraphKey = key;
  }

  public void setSubgraphOnly(boolean subgraphOnly) {
    this.subgraphOnly = subgraphOnly;
  }

  public void doLayout(Context context) {
    Map<Edge, Location[]> before = new HashMap<>();
    for (EdgeCursor ec = context.edgeCursor(); bendWeight != 0 && ec.valid(); ec.next()) {
      SegmentList path = context.getPath(ec.current());
      Location[] p = new Location[path.pointCount()];
      p[0] = context.getLocation(ec.current().getSource());
      p[p.length - 1] = context.getLocation(ec.current().getTarget());
      for (int i = 1; i < p.length - 1; i++) {
        p[i] = path.getSegment(i).getStart();
      }
      before.put(ec.current(), p);
    }
    Object marked = context.getDataProvider(subgraphKey);
    if (marked != null && !subgraphOnly) {
      context.removeDataProvider(subgraphKey);
    }
    try {
      doLayoutCore(context);
      before.forEach((e, p) -> moveBends(context, e, p));
    } finally {
      if (marked != null && !subgraphOnly) {
        context.addDataProvider(subgraphKey, marked);
      }
    }
  }

  /** p: the end nodes' centres before the run around the bends. */
  private void moveBends(Context context, Edge e, Location[] p) {
    Location s = context.getLocation(e.getSource());
    Location t = context.getLocation(e.getTarget());
    double dx = bendWeight * (s.x - p[0].x + t.x - p[p.length - 1].x) / 2;
    double dy = bendWeight * (s.y - p[0].y + t.y - p[p.length - 1].y) / 2;
    Location[] bends = new Location[p.length - 2];
    for (int i = 0; i < bends.length; i++) {
      bends[i] = new Location(p[i + 1].x + dx, p[i + 1].y + dy);
    }
    if (bends.length > 0) {
      context.setPath(e, context.sourceLocation(e), context.targetLocation(e), bends);
    }
  }

  public boolean canLayout(Context context) {
    return canLayoutCore(context);
  }
}

/*
 * How a tree layout draws its edges: tree edges are straight; the other edges are routed by the
 * edge layouter the router comes with (or by the router when it has none), which reads them under
 * ChannelRouter.AFFECTED_EDGES_KEY and OrganicRouter.AFFECTED_EDGES_KEY. With bundling enabled
 * they are bundled towards the centre instead.
 */
package layout.tree;

import app.data.BooleanProvider;
import app.geom.Location;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import layout.BundlingConfig;
import layout.Context;
import layout.LayoutCore;
import layout.router.ChannelRouter;
import layout.router.PatternPathFinder;
import layout.routing.OrganicRouter;

import java.util.Set;

public class RoutingConfig {
  private final BundlingConfig bundling = new BundlingConfig();
  private final LayoutCore straightRouter = new LayoutCore() {
    public void doLayout(Context context) {
      for (Edge e : PatternPathFinder.affectedEdges(context, ChannelRouter.AFFECTED_EDGES_KEY)) {
        context.setPath(e, Location.NONE, Location.NONE);
      }
    }

    public boolean canLayout(Context context) {
      return true;
    }
  };
  private LayoutCore router = straightRouter;
  private LayoutCore edgeLayouter;

  public void setRouter(LayoutCore router) {
    this.router = router;
  }

  public void setEdgeLayouter(LayoutCore edgeLayouter) {
    this.edgeLayouter = edgeLayouter;
  }

  public LayoutCore getStraightRouter() {
    return straightRouter;
  }

  public BundlingConfig getBundling() {
    return bundling;
  }

  /** Draws the edges: tree edges straight, the rest by the edge layouter or router. */
  public void route(Context context, Set<Edge> treeEdges, Location centre) {
    for (EdgeCursor ec = context.edgeCursor(); ec.valid(); ec.next()) {
      context.setPath(ec.current(), Location.NONE, Location.NONE);
    }
    if (bundling.isEnabled()) {
      for (EdgeCursor ec = context.edgeCursor(); ec.valid(); ec.next()) {
        if (!treeEdges.contains(ec.current())) {
          bundling.bundle(context, ec.current(), centre);
        }
      }
    } else {
      run(edgeLayouter != null ? edgeLayouter : router, context, treeEdges);
    }
  }

  private static void run(LayoutCore layouter, Context context, final Set<Edge> treeEdges) {
    Object marks = new BooleanProvider() {
      public boolean getBool(Object e) {
        return !treeEdges.contains(e);
      }
    };
    Object oldChannel = context.getDataProvider(ChannelRouter.AFFECTED_EDGES_KEY);
    Object oldOrganic = context.getDataProvider(OrganicRouter.AFFECTED_EDGES_KEY);
    context.addDataProvider(ChannelRouter.AFFECTED_EDGES_KEY, marks);
    context.addDataProvider(OrganicRouter.AFFECTED_EDGES_KEY, marks);
    try {
      layouter.doLayout(context);
    } finally {
      restore(context, ChannelRouter.AFFECTED_EDGES_KEY, oldChannel);
      restore(context, OrganicRouter.AFFECTED_EDGES_KEY, oldOrganic);
    }
  }

  private static void restore(Context context, Object key, Object old) {
    if (old == null) {
      context.removeDataProvider(key);
    } else {
      context.addDataProvider(key, old);
    }
  }
}

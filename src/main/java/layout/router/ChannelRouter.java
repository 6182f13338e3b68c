/*
 * Stand-in channel edge router: its path finder routes the affected edges orthogonally, then its
 * edge distributor spreads parallel segments apart.
 */
package layout.router;

import layout.AbstractLayouter;
import layout.Context;
import layout.LayoutCore;

public class ChannelRouter implements LayoutCore {
  /** Data provider key of the edges to route; a boolean per edge. */
  public static final Object AFFECTED_EDGES_KEY = "layout.router.affectedEdges";

  private AbstractLayouter pathFinder;
  private LayoutCore edgeDistributor;

  /** A router whose path finder routes the edges marked under AFFECTED_EDGES_KEY. */
  public ChannelRouter() {
    PatternPathFinder finder = new PatternPathFinder();
    finder.setAffectedEdgesKey(AFFECTED_EDGES_KEY);
    pathFinder = finder;
  }

  public AbstractLayouter getPathFinder() {
    return pathFinder;
  }

  public void setPathFinder(AbstractLayouter pathFinder) {
    this.pathFinder = pathFinder;
  }

  public void setEdgeDistributor(SegmentDistributor distributor) {
    edgeDistributor = distributor;
  }

  public void doLayout(Context context) {
    pathFinder.doLayout(context);
    if (edgeDistributor != null) {
      edgeDistributor.doLayout(context);
    }
  }

  public boolean canLayout(Context context) {
    return pathFinder.canLayout(context);
  }
}

/*
 * Stand-in orthogonal router for the edges marked under ChannelRouter.AFFECTED_EDGES_KEY: the
 * pattern path finder. Its layouter is itself; enabled and style are kept only.
 */
package layout.router.orthogonal;

import layout.router.ChannelRouter;
import layout.router.PatternPathFinder;

public class OrthogonalRouter extends PatternPathFinder {
  private boolean enabled;
  private byte style;

  public OrthogonalRouter() {
    setAffectedEdgesKey(ChannelRouter.AFFECTED_EDGES_KEY);
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setStyle(byte style) {
    this.style = style;
  }

  public OrthogonalRouter getLayouter() {
    return this;
  }
}

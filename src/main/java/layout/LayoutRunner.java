/*
 * Runs a layout through its stages: the innermost stage checks the node sizes once per chain of
 * nested layout calls (NodeSizeCheckLayouter) and then reaches the subclass's hooks, accept and
 * handleEvent; once prepared and enabled, a parallel-edge stage follows the core step.
 */
package layout;

import app.reflect.NodeCursor;
import app.reflect.Vertex;

public abstract class LayoutRunner implements LayoutCore {
  private final LayoutCore sizeCheck = new NodeSizeCheckLayouter(this);

  /** Lays out the graph; called after the size check. */
  protected abstract void handleEvent(Context context);

  /** Whether the graph can be laid out; asked after the size check. */
  protected abstract boolean accept(Context context);

  private LayoutCore parallelEdgeStage;
  private boolean enabled;

  /** Creates the stage that lays out parallel edges after the core step (an EdgeLayoutOptions). */
  public void prepare() {
    parallelEdgeStage = new EdgeLayoutOptions();
  }

  /** Whether the prepared stage runs. */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /** The prepared stage, or null before prepare. */
  public LayoutCore getCoreLayouter() {
    return parallelEdgeStage;
  }

  public void doLayout(Context context) {
    sizeCheck.doLayout(context);
    if (enabled && parallelEdgeStage != null) {
      parallelEdgeStage.doLayout(context);
    }
  }

  public boolean canLayout(Context context) {
    return sizeCheck.canLayout(context);
  }

  /** Throws IllegalArgumentException for a node whose width or height is negative or not finite. */
  static void checkNodeSizes(LayoutRunner runner, Context context) {
    for (NodeCursor nc = context.nodeCursor(); nc.valid(); nc.next()) {
      Vertex v = nc.current();
      double w = context.getWidth(v);
      double h = context.getHeight(v);
      if (!(w >= 0 && h >= 0) || Double.isInfinite(w) || Double.isInfinite(h)) {
        throw new IllegalArgumentException("bad size of node " + v + ": " + w + " x " + h);
      }
    }
  }
}

/*
 * Runs a LayoutRunner after checking node sizes at most once per chain of layout calls. A flag
 * stored in the context under the node-size-checked key marks that the check has passed. The call
 * that sets the flag removes it after the layout finishes, so nested layouts sharing the context
 * skip the check. canLayout reports false when the check throws IllegalArgumentException and
 * otherwise defers to the runner.
 */
package layout;

import app.data.SetWrappers;
import app.table.LongTable;

/**
 * Checks the node sizes once before running the layout.
 */
class NodeSizeCheckLayouter implements LayoutCore {
  private final LayoutRunner runner;

  /**
   * Constructs a new NodeSizeCheckLayouter.
   */
  NodeSizeCheckLayouter(LayoutRunner runner) {
    this.runner = runner;
  }

  public void doLayout(Context context) {
    long key = layoutKeySeed ^ 0x69ffe089179L;
    boolean cleanup = false;
    // If checkNodeSizes throws, the flag is never set and handleEvent is not reached.
    if (context.getDataProvider("y.layout.CANONIC_MULTI_STAGE_LAYOUTER_NODE_SIZE_CHECKED_DPKEY") == null) {
      LayoutRunner.checkNodeSizes(runner, context);
      context.addDataProvider("y.layout.CANONIC_MULTI_STAGE_LAYOUTER_NODE_SIZE_CHECKED_DPKEY", SetWrappers.wrap(Boolean.TRUE));
      cleanup = true;
    }
    try {
      runner.handleEvent(context);
    } catch (IllegalArgumentException e) {
      throw e;
    } finally {
      if (cleanup) {
        context.removeDataProvider("y.layout.CANONIC_MULTI_STAGE_LAYOUTER_NODE_SIZE_CHECKED_DPKEY");
      }
    }
  }

  public boolean canLayout(Context context) {
    long key = layoutKeySeed ^ 0x4e293a65a6e7L;
    // A context that already carries the flag from an outer doLayout skips the check here as well.
    if (context.getDataProvider("y.layout.CANONIC_MULTI_STAGE_LAYOUTER_NODE_SIZE_CHECKED_DPKEY") == null) {
      try {
        LayoutRunner.checkNodeSizes(runner, context);
      } catch (IllegalArgumentException e) {
        return false;
      }
    }
    return runner.accept(context);
  }

  private static final long layoutKeySeed = LongTable.combine(
          -9108913809198145558L, -4194159098209329285L, null).advance(243797046227506L);
}

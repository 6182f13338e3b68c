/*
 * Runs the core layouter first. When constructed with true, it then runs a GreedySolver limited to
 * items marked by the provider under selectionDPKey and removes that provider afterwards.
 */
package app.layout;

import app.table.LongTable;
import layout.AbstractLayouter;
import layout.Context;
import app.layout.score.GreedySolver;

class SelectionLayoutStage extends AbstractLayouter {
  private boolean selectionOnly;
  private static final long layoutSeed =
      LongTable.combine(8497838003246886157L, -9144178731930224480L, null)
        .advance(33167810854887L);

  SelectionLayoutStage(boolean optimize) { this.selectionOnly = optimize; }

  public boolean canLayout(Context context) { return canLayoutCore(context); }

  public void doLayout(Context context) {
    final long k = layoutSeed ^ 0x3d8942efde03L;
    this.doLayoutCore(context);
    if (this.selectionOnly) {
      final String key = "selectionDPKey";
      GreedySolver solver = new GreedySolver();
      solver.setStrategy(GreedySolver.STRATEGY_BALANCED);
      solver.setOptimizing(false);
      solver.setSelectedOnly(true);
      solver.setSelectionKey(key);
      solver.doLayout(context);
      // Removing the provider after the solver keeps it from outliving this stage.
      // SelectionStyleStage registers a provider under this same key.
      context.removeDataProvider(key);
    }
  }
}

/*
 * Lays out only the edges that touch nodes accepted by an ExclusionFilter, then optionally places
 * their labels. doLayout marks those edges in a context edge map and stores them in a
 * EdgeHider. It then runs the core layout, restores the buffer, and hands the marks to
 * runCoreLayout, which registers them under selectionKey for the core layouter. Label placement
 * reuses the same marks through a temporary SELECTED_LABELS provider, and the edge map and filter
 * are disposed at the end.
 */
package app.layout;

import layout.AbstractLayouter;
import layout.Context;
import layout.LayoutCore;
import app.algorithms.core.DefaultLayouter;
import app.algorithms.filter.ExclusionFilter;
import app.layout.score.GreedySolver;
import app.data.EdgeHider;
import app.reflect.ValueMap;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeIntMap;
import app.table.LongTable;

/**
 Layout stage that marks the edges at the nodes accepted by an
 {@code ExclusionFilter}, lays them out with a separate core layouter
 and, optionally, places their labels afterwards.
*/

class SelectedLabelsLayouter
  extends AbstractLayouter {

 private static final long SEED;
 static {
  SEED = LongTable.combine(5215546820236571233L,
    -5894973975261575195L, null
        ).advance(85696907734997L);
 }

  /** Whether the labels of the marked edges are placed afterwards. */

 private boolean applyToSelectedLabels = true;

  /** Layouter run on the marked edges. */

 private LayoutCore layoutCore
  = new DefaultLayouter();

  /** Key under which the marked edges are handed to the core layouter. */

 private Object selectionKey = LayoutCore.SELECTED_EDGES_KEY;

 public SelectedLabelsLayouter() {
 }

 public boolean getApplyToSelectedLabels() {
  return applyToSelectedLabels; }

 public void setApplyToSelectedLabels(
   boolean flag) {
  applyToSelectedLabels = flag; }

 public Object getSelectionKey() {
  return selectionKey; }

 public void setSelectionKey(Object key) {
  selectionKey = key; }

 public LayoutCore getLayoutCore() {
  return layoutCore; }

 public void setLayoutCore(LayoutCore core) {
  layoutCore = core; }

 /**
  * Every context is accepted, and the case of a trivial filter is handled inside doLayout.
  */
 public boolean canLayout(Context context) {
  return true;
 }

 public void doLayout(Context context) {
  long mask = SEED ^ 0x42d95469e792L;
  boolean SELF_CHECK = Flags.alternate;
  // With a trivial filter the delegate runs alone, and no map or filter is created or disposed.
  if (ExclusionFilter.isTrivial(context)) {
   doLayoutCore(context);
   if (!SELF_CHECK) return;
  }
  ExclusionFilter filter =
    new ExclusionFilter(context);
  EdgeHider buffer =
    new EdgeHider(context);
  // mark the edges at the nodes accepted by the filter
  EdgeIntMap screenLabels = context.createEdgeMap();
  boolean anyLabels = false;
  EdgeCursor edges = context.edgeCursor();
  boolean bit;
  // The edges are walked once. An edge is marked when the filter accepts its source or its target.
  // Once the cursor is exhausted, the delegate layout runs and bit takes the value of anyLabels.
  for ( ; ; ) {
   if (edges.valid()) {
    Edge edge = edges.current();
    bit = filter.isMarked(edge.getSource());
    if (SELF_CHECK) break;
    if (bit || filter.isMarked(edge.getTarget()))
    {
     screenLabels.setBool(edge, true);
     // Stored edges are brought back by buffer.unhideAll() after the delegate layout and before the
     // core layouter runs.
     buffer.hide(edge);
     if (!anyLabels) anyLabels = true;
    }
    edges.next();
    if (!SELF_CHECK) continue;
   }
   doLayoutCore(context); bit = anyLabels;
   break;
  }
  if (bit) {
   buffer.unhideAll();
   runCoreLayout(context, screenLabels);
   if (applyToSelectedLabels) {
    String screenLabelKey = "SELECTED_LABELS";
    context.addDataProvider(screenLabelKey,
      new HiddenEdgeFilter(
          this, context, screenLabels));
    GreedySolver layouter =
      new GreedySolver();
    layouter.setStrategy(GreedySolver.STRATEGY_BALANCED);
    // Node labels are left in place, and only edge labels are placed, selected through the
    // SELECTED_LABELS provider.
    layouter.setPlaceNodeLabels(false);
    layouter.setPlaceEdgeLabels(true);
    layouter.setSelectionKey(screenLabelKey);
    layouter.doLayout(context);
    // The temporary provider is removed right after use, so SELECTED_LABELS is not left on the
    // context.
    context.removeDataProvider(screenLabelKey);
   }
  }
  context.disposeEdgeMap(screenLabels);
  filter.dispose();
 }

 /**
  Runs the core layouter on the marked edges, registered under the
  selection key, and restores the provider that was registered before.
  */

 protected void runCoreLayout(Context context,
                       EdgeIntMap screenLabels) {
  // Without a core layouter nothing runs, including the provider swap.
  if (layoutCore == null) return;
  ValueMap selectionCache = null;
  // The provider already registered under selectionKey is saved, so it can be put back after the
  // core layout.
  if (selectionKey != null) {
   selectionCache = context.getDataProvider(selectionKey);
   context.addDataProvider(selectionKey, screenLabels);
  }
  if (layoutCore instanceof DefaultLayouter) {
   DefaultLayouter layouter =
     (DefaultLayouter) layoutCore;
   // A DefaultLayouter gets scope byte 2 and selectionKey, so it reads the marks registered just
   // above.
   byte SELECTED_SCOPE = 2;
   layouter.setScope(SELECTED_SCOPE);
   layouter.setSelectionKey(selectionKey);
  }
  layoutCore.doLayout(context);
  context.removeDataProvider(selectionKey);
  // A key that had no provider before the call stays empty after the removal.
  if (selectionCache != null) {
   context.addDataProvider(selectionKey, selectionCache);
  }
 }
}

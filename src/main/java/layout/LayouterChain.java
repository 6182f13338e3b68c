/*
 * Runs layouters one after the other on the same graph.
 */
package layout;

import java.util.ArrayList;
import java.util.List;

public class LayouterChain implements LayoutCore {
  private final List<LayoutCore> layouters = new ArrayList<>();

  public LayouterChain() {
  }

  /** The two one after the other; a stage without a core runs the second as its core instead. */
  public LayouterChain(LayoutCore first, LayoutCore second) {
    append(first);
    if (first instanceof AbstractLayouter && ((AbstractLayouter) first).getCoreLayouter() == null) {
      ((AbstractLayouter) first).setCoreLayouter(second);
    } else {
      append(second);
    }
  }

  public void append(LayoutCore layouter) {
    layouters.add(layouter);
  }

  public void doLayout(Context context) {
    for (LayoutCore l : layouters) {
      l.doLayout(context);
    }
  }

  public boolean canLayout(Context context) {
    for (LayoutCore l : layouters) {
      if (!l.canLayout(context)) {
        return false;
      }
    }
    return true;
  }
}

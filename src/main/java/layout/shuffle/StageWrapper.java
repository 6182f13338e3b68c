/*
 * Runs the overlap removal (or a chain holding it) as the module's layouter.
 */
package layout.shuffle;

import layout.AbstractLayouter;
import layout.Context;
import layout.LayoutCore;

public class StageWrapper extends AbstractLayouter {
  public StageWrapper(LayoutCore core) {
    super(core);
  }

  public void doLayout(Context context) {
    doLayoutCore(context);
  }

  public boolean canLayout(Context context) {
    return canLayoutCore(context);
  }
}

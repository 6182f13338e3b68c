/*
 * Runs a core layouter as one unit on the layout graph; a layout module wraps its layouter in it
 * when buffered mode is on.
 */
package layout.buffer;

import layout.Context;
import layout.LayoutCore;

public class BufferedLayouter implements LayoutCore {
  private final LayoutCore core;

  public BufferedLayouter(LayoutCore core) {
    this.core = core;
  }

  public void doLayout(Context context) {
    core.doLayout(context);
  }

  public boolean canLayout(Context context) {
    return core.canLayout(context);
  }
}

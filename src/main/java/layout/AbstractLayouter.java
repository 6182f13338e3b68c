/*
 * A layout stage around a core layout: subclasses do their work before or after handing the graph
 * to the core through doLayoutCore.
 */
package layout;

public abstract class AbstractLayouter implements LayoutCore {
  private LayoutCore core;

  protected AbstractLayouter() {
  }

  protected AbstractLayouter(LayoutCore core) {
    this.core = core;
  }

  public LayoutCore getCoreLayouter() {
    return core;
  }

  public void setCoreLayouter(LayoutCore core) {
    this.core = core;
  }

  protected boolean canLayoutCore(Context context) {
    return core == null || core.canLayout(context);
  }

  protected void doLayoutCore(Context context) {
    if (core != null) {
      core.doLayout(context);
    }
  }
}

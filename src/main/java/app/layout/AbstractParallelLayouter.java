/*
 * Base of the layout modules: the option model comes from createSettings, a run calls initialize
 * and then runLayout, and launchLayouter runs a layouter on the diagram (a layout Context) and
 * repaints the view. Data providers under a key can be backed up for a run and put back after it;
 * createLayoutController hands the module to a layout controller.
 */
package app.layout;

import app.options.ItemModel;
import app.table.Diagram;
import app.table.LayoutController;
import app.table.LayoutModel;
import app.view.GraphView;
import layout.LayoutCore;
import layout.buffer.BufferedLayouter;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractParallelLayouter extends AbstractTask {
  private boolean bufferedMode;
  private final Map<Object, Object> backups = new HashMap<>();

  protected AbstractParallelLayouter(String name) {
    super(name);
  }

  protected ItemModel createConfiguration() {
    return createSettings();
  }

  /** The module's option model; null when it has no options. */
  protected ItemModel createSettings() {
    return null;
  }

  protected void runTask() {
    initialize();
    runLayout();
  }

  /** Called before each run. */
  protected void initialize() {
  }

  protected void runLayout() {
  }

  /** Whether launched layouters run wrapped in a BufferedLayouter. */
  public void setBufferedMode(boolean bufferedMode) {
    this.bufferedMode = bufferedMode;
  }

  protected void launchLayouter(LayoutCore layouter) {
    (bufferedMode ? new BufferedLayouter(layouter) : layouter).doLayout(getGraph());
    updateView();
  }

  /** A layout controller that runs this module (NodeLayoutAdapter). */
  public LayoutController createLayoutController() {
    return new NodeLayoutAdapter(this);
  }

  /** No diagram of its own: a layout controller lays out its view's diagram. */
  GraphView getGraphView() {
    return null;
  }

  /** Runs this module on a controller's diagram. */
  LayoutModel getLayoutModel() {
    return this::execute;
  }

  /** Whether a controller may run this module: while it is enabled. */
  boolean isApplicable() {
    return isEnabled();
  }

  /** Remembers the provider under the key (or that there is none) until restoreDataProvider. */
  protected void backupDataProvider(Diagram diagram, Object key) {
    backups.put(key, diagram.getDataProvider(key));
  }

  protected void restoreDataProvider(Diagram diagram, Object key) {
    Object old = backups.remove(key);
    if (old != null) {
      diagram.addDataProvider(key, old);
    } else {
      diagram.removeDataProvider(key);
    }
  }
}

/*
 * Base for tasks that run against a Diagram. execute and executeAsync both reach runGraph, which
 * stores the diagram and then either starts a low-priority thread with a TaskRunner or runs
 * performRun inside a beginUpdate/endUpdate pair. performRun fires lifecycle events around
 * preRun, runTask and postRun, and sends failures through handleError, whose answer decides
 * whether they are rethrown. The configuration is created lazily by createConfiguration and
 * receives its resource bundles on first access.
 */
package app.layout;

import app.options.BundleChain;
import app.options.ItemModel;
import app.table.Diagram;
import app.table.GraphModel;
import app.table.View;

import java.util.MissingResourceException;

import javax.swing.SwingUtilities;

public abstract class AbstractTask {
  public static final short STATE_IDLE=   0;
  public static final short STATE_RUNNING=1;
  public static final short STATE_FINISHED=2;
  
  /**
   * runGraph only ever resets this to STATE_IDLE; any other value arrives through setState.
   */
  private short state;
  
  private String name;
  private String description;
  private String category;
  
  
  
  private Diagram graph;
  private ItemModel configuration;
  private boolean enabled;
  
  protected final TaskNotifier lifecycle;
  /**
   * When true, an asynchronous run does not return after starting its thread, so the calling
   * thread also runs the task synchronously.
   */
  public static boolean debug;
  
  public AbstractTask(String name) {
    this(name, "", "");
  }
  
  public AbstractTask(String name, String description, String category) {
    this.name=name;
    this.description=description;
    this.category=category;
    lifecycle=new TaskNotifier(this);
    enabled=true;
  }
  
  public String getName() {
    return name;
  }
  
  public void setName(String name) {
    this.name=name;
  }
  
  public String getDescription() {
    return description;
  }
  
  public String getCategory() {
    return category;
  }
  
  protected ItemModel getSettings() {
    return getConfiguration();
  }
  
  public void setGraph(Diagram graph) {
    this.graph=graph;
  }
  
  protected Diagram getGraph() {
    return graph;
  }
  
  public void addListener(TaskListener listener) {
    lifecycle.addListener(listener);
  }
  
  public void removeListener(TaskListener listener) {
    lifecycle.removeListener(listener);
  }
  
  public TaskListener[] getListeners() {
    return lifecycle.getListeners();
  }
  
  protected View getView() {
    // Requires a diagram set through setGraph or a run; with none, getGraph() is null and this
    // call throws NullPointerException.
    return getGraph().getCurrentView();
  }
  
  protected GraphModel getTypedView() {
        final View view=getGraph().getCurrentView();
        return (view instanceof GraphModel) ? (GraphModel)view : null;
  }
  
  protected void updateView() {
        final View view=getGraph().getCurrentView();
        if (view instanceof GraphModel) {
          ((GraphModel)view).repaint();
        }
  }
  
  public ItemModel getConfiguration() {
        // createConfiguration returns null by default, so without an override this field stays
        // null and creation is retried on every call.
        if (configuration==null) {
          configuration=createConfiguration();
        }
        
        // Bundles are loaded only while resources are still unset; if the lookup found none, the
        // next call tries again.
        if ((configuration!=null)&&(configuration.getResources()==null)) {
          initConfiguration(configuration);
        }
    
    return configuration;
  }
  
  /**
   * Loads the resource bundle named after this class, falling back to
   * the superclasses while no bundle is found.
   */
  protected void initConfiguration(ItemModel configuration) {
        final BundleChain table=new BundleChain();
    
        Class c=getClass();
        while (true) {
          try {
            table.loadBundle(c.getName());
            configuration.setResources(table);
          } catch (MissingResourceException ex) {
            // On a miss the search climbs one class at a time. For a subclass Foo it tries Foo,
            // then AbstractTask, then Object, and returns with resources unset once getSuperclass
            // yields null.
            c=c.getSuperclass();
            if (c!=null) continue;
          }
          return;
        }
  }
  
  protected ItemModel createConfiguration() {
    return null;
  }
  
  public void setConfiguration(ItemModel configuration) {
    this.configuration=configuration;
  }
  
    /**
     * This implementation calls
     * <code>runGraph(diagram, false)</code>.
     */
  public void execute(Diagram diagram) {
    runGraph(diagram, false);
  }
  
    /**
     * This implementation calls
     * <code>runGraph(diagram, true)</code>.
     */
  public void executeAsync(Diagram diagram) {
    runGraph(diagram, true);
  }
  
    /**
     * This implementation runs the algorithm.
     *
     * @param diagram
     * @param async
     */
  private void runGraph(Diagram diagram, boolean async) {
    setGraph(diagram);
        state=STATE_IDLE;
    
    if (async) {
      // The runner receives the enabled flag as of this call and whether the caller is on the
      // event dispatch thread.
      Runnable r=new TaskRunner(this,isEnabled(),SwingUtilities.isEventDispatchThread());
        final Thread thr=newThread(r);
        thr.start();
      if (!debug) {
        return;
      }
    }
    final Diagram graph=getGraph();
    graph.beginUpdate();
    try {
      if (isEnabled()) {
        // Diagram state is saved only for enabled tasks.
        graph.saveState();
      }
      performRun();
    } finally {
      // This runs in finally so every beginUpdate is paired with endUpdate, even when performRun
      // rethrows.
      graph.endUpdate();
    }
  }
  
  protected Thread newThread(Runnable r) {
    final Thread thr=new Thread(r,getName());
    thr.setPriority(Thread.MIN_PRIORITY);
    return thr;
  }
  
  public boolean isInteractive() {
    return false;
  }
  
    /**
     * Returns the state of this task.
     */
  public short getState() {
    return state;
  }
  
  protected void setState(short state) {
    this.state=state;
  }
  
    /**
     * Template method that is called immediately prior to
     * <code>runTask()</code>.
     * The default implementation is empty.
     */
  protected void preRun() {
    
  }
  
  /**
   * Template method that does the actual work.
   * This method must be implemented by subclasses.
   */
  protected abstract void runTask();
  
  /**
   * Template method that is called immediately after
   * <code>runTask()</code>.
   * The default implementation is empty.
   */
  protected void postRun() {
    
  }
  
    /**
     * This runs this task, and handles error notifications.
     */
  protected void performRun() {
    try {
      // If preRun or runTask throws, fireRunDone and fireFinished are skipped and only handleError
      // reports the failure.
      lifecycle.fireStarting();
      preRun();
      lifecycle.fireRunning();
      runTask();
      lifecycle.fireRunDone();
      try {
        postRun();
      } finally {
        // fireFinished still fires when postRun throws, and that exception then also reaches
        // handleError.
        lifecycle.fireFinished();
      }
    } catch (RuntimeException ex) {
      if (handleError(ex)) throw ex;
    } catch (Error err) {
      if (handleError(err)) throw err;
    } catch (Throwable thr) {
      // Checked throwables are reported but never rethrown, whatever handleError returns.
      handleError(thr);
    }
  }
  
    /**
     * Called when an uncaught error or exception occurred in this task.
     * This implementation calls
     * <code>lifecycle.fireError(thr);</code>.
     *
     * @param thr the throwable that caused this exception
     * @return whether the throwable should be rethrown
     */
  protected boolean handleError(Throwable thr) {
    lifecycle.fireError(thr);
        // Returns true, meaning rethrow, unless the notifier reports the error as consumed after
        // fireError.
        return !lifecycle.isErrorConsumed();
  }
  
  public boolean isEnabled() {
    return enabled;
  }
  
  public void setEnabled(boolean value) {
    enabled=value;
  }
}

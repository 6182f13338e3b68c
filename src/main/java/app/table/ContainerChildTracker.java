/*
 * Forwards child additions and removals reported by an AWT container to a ContainerWatcher,
 * passing on only the child component from each event.
 */
package app.table;

import java.awt.Component;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

public final class ContainerChildTracker implements ContainerListener
{

  private final ContainerWatcher containerWatcher;


  ContainerChildTracker( ContainerWatcher containerWatcher )
  {
    this.containerWatcher = containerWatcher;
  }


  public void componentRemoved( ContainerEvent event )
  {
    Component comp = event.getChild();
    // The event itself is not forwarded, so the watcher is not told which container changed.
    containerWatcher.childRemoved( comp );
  }


  public void componentAdded( ContainerEvent event )
  {
    Component comp = event.getChild();
    containerWatcher.childAdded( comp );
  }

}

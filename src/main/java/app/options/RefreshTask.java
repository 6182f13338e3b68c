/*
 * Runnable wrapper that calls refresh() on the OuterPanel it was given.
 */
package app.options;

class RefreshTask implements Runnable
{
  private final OuterPanel owner;
  
  RefreshTask(OuterPanel panel)
  {
    owner = panel;
  }
  
  public void run()
  {
    owner.refresh();
  }
}

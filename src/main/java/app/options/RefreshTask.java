/*
 * Runnable wrapper that calls refresh() on the SectionPanel it was given.
 */
package app.options;

class RefreshTask implements Runnable
{
  private final SectionPanel owner;
  
  RefreshTask(SectionPanel panel)
  {
    owner = panel;
  }
  
  public void run()
  {
    owner.refresh();
  }
}

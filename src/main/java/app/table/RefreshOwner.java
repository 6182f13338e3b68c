/*
 * Coalesces repaint requests for a view: any number of requests before the event thread gets to
 * them give one repaint (a DeferredRefresh).
 */
package app.table;

import javax.swing.SwingUtilities;

public class RefreshOwner {
  private final GraphModel view;
  private boolean pending;

  public RefreshOwner(GraphModel view) {
    this.view = view;
  }

  public void requestRefresh() {
    if (!pending) {
      pending = true;
      SwingUtilities.invokeLater(new DeferredRefresh(this));
    }
  }

  void refresh() {
    pending = false;
    view.repaint();
  }
}

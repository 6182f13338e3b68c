/*
 * Settings of one layout controller run: whether the view is repainted afterwards.
 */
package layout;

public class LayoutSettings {
  private boolean updateView = true;

  public boolean isUpdateView() {
    return updateView;
  }

  public void setUpdateView(boolean updateView) {
    this.updateView = updateView;
  }
}

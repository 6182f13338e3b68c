/*
 * Controls a view's zoom and offers the zoom-in action for menus and tool bars.
 */
package app.table;

import javax.swing.Action;

public class ZoomController {
  private final GraphModel view;

  public ZoomController(GraphModel view) {
    this.view = view;
  }

  public double getZoom() {
    return view.getScale();
  }

  public void setZoom(double zoom) {
    view.setZoom(zoom);
  }

  public Action createZoomInAction() {
    return new ZoomInAction(this, "Zoom In");
  }
}

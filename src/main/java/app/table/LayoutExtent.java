/*
 * The extent a layout transition reads its target size through.
 */
package app.table;

import app.data.Extent;

class LayoutExtent extends Extent {
  private final AbstractLayout layout;
  private final Extent extent;

  LayoutExtent(AbstractLayout layout, Extent extent) {
    super(extent.getWidth(), extent.getHeight());
    this.layout = layout;
    this.extent = extent;
  }

  public double getWidth() {
    return extent.getWidth();
  }

  public double getHeight() {
    return extent.getHeight();
  }
}

/*
 * Size and region of an image export: the size mode (original size times the scaling factor, or
 * a custom width or height with the other side in proportion), the margin in pixels, and the
 * clip region (the graph's bounds or the part a view shows). setGraph ties the settings to the
 * render view; the image handler applies them there just before it paints.
 */
package app.output;

import app.table.GraphModel;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public class Sizing {
  public static final byte ORIGINAL = 0;
  public static final byte CUSTOM_WIDTH = 1;
  public static final byte CUSTOM_HEIGHT = 2;
  public static final byte CLIP_GRAPH = 0;
  public static final byte CLIP_VIEW = 1;

  private byte mode = ORIGINAL;
  private int customWidth = 500;
  private int customHeight = 500;
  private int margin = 15;
  private double scalingFactor = 1;
  private byte clipRegion = CLIP_GRAPH;
  private Rectangle bounds = new Rectangle();
  private GraphModel viewport;

  public int getModeIndex() {
    return mode;
  }

  public void setSizeMode(byte mode) {
    this.mode = mode;
  }

  public int getCustomWidth() {
    return customWidth;
  }

  public void setCustomWidth(int width) {
    customWidth = width;
  }

  public int getCustomHeight() {
    return customHeight;
  }

  public void setCustomHeight(int height) {
    customHeight = height;
  }

  public int getMargin() {
    return margin;
  }

  public void setMargin(int margin) {
    this.margin = margin;
  }

  public double getScalingFactor() {
    return scalingFactor;
  }

  public void setScalingFactor(double factor) {
    scalingFactor = factor;
  }

  public int getClipRegion() {
    return clipRegion;
  }

  public void setClipRegion(byte region) {
    clipRegion = region;
  }

  /** The graph's bounds, the region of CLIP_GRAPH. */
  public void setBounds(Rectangle bounds) {
    this.bounds = bounds;
  }

  /** The view whose visible part is the region of CLIP_VIEW. */
  public void setViewport(GraphModel view) {
    viewport = view;
  }

  /** The view to be rendered: the image handler finds these settings on it. */
  public void setGraph(GraphModel view) {
    view.putClientProperty(Sizing.class, this);
  }

  /** Sizes, zooms and scrolls the view so that it shows the region with the margin around it. */
  public void apply(GraphModel view) {
    Rectangle2D region = bounds;
    double scale = 1;
    if (clipRegion == CLIP_VIEW && viewport != null) {
      scale = viewport.getScale();
      region = new Rectangle2D.Double(viewport.getViewX(), viewport.getViewY(),
          viewport.getWidth() / scale, viewport.getHeight() / scale);
    }
    if (mode == CUSTOM_WIDTH) {
      scale = (customWidth - 2.0 * margin) / region.getWidth();
    } else if (mode == CUSTOM_HEIGHT) {
      scale = (customHeight - 2.0 * margin) / region.getHeight();
    } else {
      scale *= scalingFactor;
    }
    view.setSize((int) Math.ceil(region.getWidth() * scale) + 2 * margin,
        (int) Math.ceil(region.getHeight() * scale) + 2 * margin);
    view.setZoom(scale);
    view.setLocation(region.getCenterX(), region.getCenterY());
  }

  /** The settings setGraph tied to the view, or null. */
  public static Sizing of(GraphModel view) {
    return (Sizing) view.getClientProperty(Sizing.class);
  }
}

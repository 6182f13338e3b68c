/*
 * Helpers of the transitions: listeners attached to the node views they move, images of diagram
 * areas, image frames painted on the diagram, and filtering an image through a stop of a
 * gradient (a BufferedImageOp).
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class LayoutUtils {
  /** The listeners attached to each node view a transition moves. */
  static final Map<Port, List<LayoutListener>> ATTACHED = new WeakHashMap<>();

  private LayoutUtils() {
  }

  static void attach(Port port, LayoutListener listener) {
    ATTACHED.computeIfAbsent(port, p -> new ArrayList<>()).add(listener);
  }

  static void detach(Port port, LayoutListener listener) {
    List<LayoutListener> list = ATTACHED.get(port);
    if (list != null && list.remove(listener) && list.isEmpty()) {
      ATTACHED.remove(port);
    }
  }

  /** An image of the area of the frame's diagram, painted by the frame's renderer. */
  static BufferedImage createImage(NodeHost host, Rectangle area, GraphModel frame) {
    BufferedImage image = new BufferedImage(Math.max(1, area.width), Math.max(1, area.height), BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    g.translate(-area.x, -area.y);
    frame.getRenderer().paint(g, frame.getDiagram());
    g.dispose();
    return image;
  }

  /** An empty image frame over the area. */
  static Transform createFrame(NodeHost host, Rectangle area) {
    return new Transform(new BufferedImage(Math.max(1, area.width), Math.max(1, area.height), BufferedImage.TYPE_INT_ARGB), area);
  }

  /** The image filtered through the stop, into the given image or, when null, a new one. */
  static BufferedImage blend(Object stop, BufferedImage image, BufferedImage into) {
    return ((BufferedImageOp) stop).filter(image, into);
  }
}

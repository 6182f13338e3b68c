/*
 * Helpers of the animations: listeners told about node views whose bounds are animated, and
 * images of diagram areas.
 */
package app.table;

import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class AnimationSupport {
  /** The listeners of each node view whose bounds are animated. */
  static final Map<Port, List<AnimationListener>> BOUNDS_LISTENERS = new WeakHashMap<>();

  private AnimationSupport() {
  }

  static void addBoundsListener(Port port, AnimationListener listener) {
    BOUNDS_LISTENERS.computeIfAbsent(port, p -> new ArrayList<>()).add(listener);
  }

  static void removeBoundsListener(Port port, AnimationListener listener) {
    List<AnimationListener> list = BOUNDS_LISTENERS.get(port);
    if (list != null && list.remove(listener) && list.isEmpty()) {
      BOUNDS_LISTENERS.remove(port);
    }
  }

  /** An image of the area of the painter's diagram. */
  static Image createSnapshotImage(Figure figure, Rectangle area, GraphModel painter) {
    return LayoutUtils.createImage(null, area, painter);
  }
}

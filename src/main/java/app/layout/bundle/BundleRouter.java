/*
 * Stand-in for the bundle router: the edges that the map under its key flags and that share the
 * same two end nodes are spread apart, the distance apart, by moving their bends sideways
 * (across the line between the end nodes), so that the bundle is centred on where it was.
 */
package app.layout.bundle;

import app.geom.Location;
import app.geom.PointIterator;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Lookup;
import app.reflect.Vertex;
import layout.Context;
import layout.Slot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class BundleRouter {
  private final Object key = new Object();
  private double distance;

  void setDistance(double distance) {
    this.distance = distance;
  }

  Object createKey() {
    return key;
  }

  void doLayout(Context context) {
    Lookup flags = context.getDataProvider(key);
    Map<Set<Vertex>, List<Edge>> bundles = new LinkedHashMap<>();
    for (EdgeCursor edges = context.edgeCursor(); edges.valid(); edges.next()) {
      Edge e = edges.current();
      if (flags != null && flags.getBool(e)) {
        bundles.computeIfAbsent(new HashSet<>(Arrays.asList(e.getSource(), e.getTarget())), k -> new ArrayList<>()).add(e);
      }
    }
    for (List<Edge> bundle : bundles.values()) {
      Location s = context.getLocation(bundle.get(0).getSource());
      Location t = context.getLocation(bundle.get(0).getTarget());
      double length = s.distance(t);
      if (length == 0) {
        continue;
      }
      double nx = -(t.y - s.y) / length, ny = (t.x - s.x) / length;
      for (int i = 0; i < bundle.size(); i++) {
        Edge e = bundle.get(i);
        double shift = (i - (bundle.size() - 1) / 2.0) * distance;
        List<Location> bends = new ArrayList<>();
        PointIterator points = context.getPath(e).points();
        for (points.next(); points.ok(); points.next()) {
          bends.add(points.point());
        }
        bends.remove(bends.size() - 1);
        Slot slot = context.getSlot(e);
        slot.clear();
        for (Location p : bends) {
          slot.addPoint(p.x + nx * shift, p.y + ny * shift);
        }
      }
    }
  }
}

/*
 * Stand-in segment distributor: moves the inner segments (between two bends) of the affected
 * edges apart so that parallel segments that overlap lie at least the minimum distance apart
 * (rounded up to the grid spacing with grid routing).
 */
package layout.router;

import app.geom.Location;
import app.geom.PointIterator;
import app.reflect.Edge;
import layout.Context;
import layout.LayoutCore;

import java.util.ArrayList;
import java.util.List;

/**
 * Spreads the bends of the affected edges so that overlapping parallel inner segments keep a gap.
 * It reads each edge's bends, then makes one pass over horizontal segments, shifting their y, and
 * one over vertical segments, shifting their x. In each pass, segments are handled in edge order:
 * the first one keeps its place and later ones are pushed past it. Each path is then rewritten
 * with its current ports.
 */
public class SegmentDistributor implements LayoutCore {
  private Object affectedEdgesKey;
  private double minimumDistance = 10;
  private boolean gridRouting;
  private double gridSpacing = 20;

  public void setAffectedEdgesKey(Object key) {
    affectedEdgesKey = key;
  }

  public void setMinimumDistance(double distance) {
    minimumDistance = distance;
  }

  public void setGridRouting(boolean gridRouting) {
    this.gridRouting = gridRouting;
  }

  public void setGridSpacing(double spacing) {
    gridSpacing = spacing;
  }

  public void doLayout(Context context) {
    // With grid routing, the gap is rounded up to whole grid steps. For example, a distance of 10
    // with spacing 20 gives ceil(0.5)*20 = 20; without grid routing the gap stays 10.
    double step = gridRouting && gridSpacing > 0 ? Math.ceil(minimumDistance / gridSpacing) * gridSpacing : minimumDistance;
    List<Edge> edges = PatternPathFinder.affectedEdges(context, affectedEdgesKey);
    List<Location[]> bends = new ArrayList<>();
    for (Edge e : edges) {
      List<Location> b = new ArrayList<>();
      int i = 0;
      int n = context.getPath(e).pointCount();
      for (PointIterator it = context.getPath(e).points(); it.ok(); it.next(), i++) {
        // Index 0 and n-1 are the path's ends, so only bends are kept, and segments running to a
        // port never move.
        if (i > 0 && i < n - 1) {
          b.add(it.point());
        }
      }
      bends.add(b.toArray(new Location[0]));
    }
    for (int vertical = 0; vertical < 2; vertical++) {
      // The placed list starts empty in each pass, so only segments of the same direction push
      // each other.
      List<double[]> placed = new ArrayList<>();
      for (Location[] b : bends) {
        for (int i = 0; i + 1 < b.length; i++) {
          boolean isVertical = b[i].x == b[i + 1].x;
          boolean isHorizontal = b[i].y == b[i + 1].y;
          if (vertical == 1 ? !isVertical : !isHorizontal) {
            continue;
          }
          double at = vertical == 1 ? b[i].x : b[i].y;
          double lo = vertical == 1 ? Math.min(b[i].y, b[i + 1].y) : Math.min(b[i].x, b[i + 1].x);
          double hi = vertical == 1 ? Math.max(b[i].y, b[i + 1].y) : Math.max(b[i].x, b[i + 1].x);
          for (boolean moved = true; moved; ) {
            moved = false;
            for (double[] p : placed) {
              // Spans that merely touch at an end do not conflict, because the comparisons are
              // strict. For example, at 100 beside a placed segment at 95 with step 20 moves to
              // 115, and the loop rechecks every placed segment.
              if (Math.abs(p[0] - at) < step - 1e-9 && lo < p[2] && p[1] < hi) {
                at = p[0] + step;
                moved = true;
              }
            }
          }
          placed.add(new double[] {at, lo, hi});
          // Both ends move, so the neighbouring segments of the same edge stretch to follow. The
          // array is shared with the next pass and with setPath.
          b[i] = vertical == 1 ? new Location(at, b[i].y) : new Location(b[i].x, at);
          b[i + 1] = vertical == 1 ? new Location(at, b[i + 1].y) : new Location(b[i + 1].x, at);
        }
      }
    }
    for (int k = 0; k < edges.size(); k++) {
      Edge e = edges.get(k);
      context.setPath(e, context.sourceLocation(e), context.targetLocation(e), bends.get(k));
    }
  }

  public boolean canLayout(Context context) {
    return true;
  }
}

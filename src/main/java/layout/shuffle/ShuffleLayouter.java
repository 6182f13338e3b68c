/*
 * Stand-in overlap remover: pushes apart every two nodes closer than their minimal distance (the
 * larger of the two per-node distances under NODE_DISTANCE_KEY when those are used, else the
 * global one) until none overlap or the rounds run out. The horizontal overlap criterion picks
 * the direction of a move: 0 the narrower side of the intersection box, 1 the axis of the larger
 * centre distance, 2 the shortest of the moves along either axis (simple mode: always 0).
 */
package layout.shuffle;

import app.geom.Rect;
import app.reflect.Lookup;
import app.reflect.Vertex;
import layout.Context;
import layout.LayoutCore;

public class ShuffleLayouter implements LayoutCore {
  public static final Object NODE_DISTANCE_KEY = "layout.shuffle.nodeDistance";

  private double minimalNodeDistance = 10;
  private byte horizontalOverlapCriterium;
  private boolean simpleMode;
  private boolean useNodeDistances;

  public double getMinimalNodeDistance() {
    return minimalNodeDistance;
  }

  public void setMinimalNodeDistance(double distance) {
    minimalNodeDistance = distance;
  }

  public byte getHorizontalOverlapCriterium() {
    return horizontalOverlapCriterium;
  }

  public void setHorizontalOverlapCriterium(byte criterium) {
    horizontalOverlapCriterium = criterium;
  }

  public void setSimpleMode(boolean simpleMode) {
    this.simpleMode = simpleMode;
  }

  public void setUseNodeDistances(boolean useNodeDistances) {
    this.useNodeDistances = useNodeDistances;
  }

  public void doLayout(Context context) {
    Vertex[] nodes = context.nodeArray();
    Lookup distances = useNodeDistances ? context.getDataProvider(NODE_DISTANCE_KEY) : null;
    byte criterium = simpleMode ? 0 : horizontalOverlapCriterium;
    for (int round = 0, moved = 1; moved > 0 && round < 100 * nodes.length; round++) {
      moved = 0;
      for (int i = 0; i < nodes.length; i++) {
        for (int j = i + 1; j < nodes.length; j++) {
          double d = minimalNodeDistance;
          if (distances != null) {
            d = Math.max(d, Math.max(distances.getDouble(nodes[i]), distances.getDouble(nodes[j])));
          }
          if (separate(context, nodes[i], nodes[j], d, criterium)) {
            moved++;
          }
        }
      }
    }
  }

  /** Moves both nodes half the way apart when they are closer than d; true when they moved. */
  private static boolean separate(Context context, Vertex a, Vertex b, double d, byte criterium) {
    Rect ra = context.boundsOf(a);
    Rect rb = context.boundsOf(b);
    double cx = (rb.x + rb.width / 2) - (ra.x + ra.width / 2);
    double cy = (rb.y + rb.height / 2) - (ra.y + ra.height / 2);
    double ox = (ra.width + rb.width) / 2 + d - Math.abs(cx);
    double oy = (ra.height + rb.height) / 2 + d - Math.abs(cy);
    if (ox <= 1e-9 || oy <= 1e-9) {
      return false;
    }
    boolean horizontal;
    if (criterium == 1) {
      horizontal = Math.abs(cx) >= Math.abs(cy);
    } else if (criterium == 0) {
      horizontal = Math.min(ra.x + ra.width, rb.x + rb.width) - Math.max(ra.x, rb.x)
          <= Math.min(ra.y + ra.height, rb.y + rb.height) - Math.max(ra.y, rb.y);
    } else {
      horizontal = ox <= oy;
    }
    double sx = horizontal ? (cx < 0 ? -1 : 1) * (ox + 1e-6) / 2 : 0;
    double sy = horizontal ? 0 : (cy < 0 ? -1 : 1) * (oy + 1e-6) / 2;
    context.setBounds(a, ra.x - sx, ra.y - sy, ra.width, ra.height);
    context.setBounds(b, rb.x + sx, rb.y + sy, rb.width, rb.height);
    return true;
  }

  public boolean canLayout(Context context) {
    return true;
  }
}

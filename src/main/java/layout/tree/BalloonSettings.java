/*
 * Stand-in balloon tree layouter: over a spanning tree from the root its policy picks (0 a node
 * without in-edges, 1 the centre, 2 the node nearest to all), every node's children sit on a
 * circle around it, spread over the root wedge (for the root) or the child wedge (centred away
 * from the parent) in proportion to the size of their subtrees, at least the minimal edge length
 * from the node's border. Unless overlaps are allowed, a circle grows (in steps that the
 * compactness factor makes smaller) until the subtrees fit their wedge. From sketch keeps the
 * children in their current angular order; interleaved mode moves every second child further
 * out. With actOnSelection on a Diagram only the subtrees of selected nodes move. The root stays;
 * edges are then drawn by the routing config. Labeling settings and straightened chains are kept
 * only (chains come out straight anyway).
 */
package layout.tree;

import app.geom.Location;
import app.reflect.Vertex;
import app.table.Diagram;
import layout.ConfigurableStage;
import layout.Context;
import layout.LayoutCore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BalloonSettings implements LayoutCore {
  private final ConfigurableStage core = new ConfigurableStage();
  private byte rootPolicy;
  private int preferredChildWedge = defaultChildWedge();
  private int preferredRootWedge = defaultRootWedge();
  private int minimalEdgeLength = defaultMinimalEdgeLength();
  private double compactness = defaultCompactness();
  private boolean allowOverlaps = defaultAllowOverlaps();
  private boolean fromSketch = defaultFromSketch();
  private byte interleavedMode = defaultInterleavedMode();
  private boolean straightenChains = defaultStraightenChains();
  private boolean labeling;
  private boolean labelingEnabled;
  private boolean currentPositionLabeling;
  private byte labelingStyle;
  private boolean actOnSelection;
  private RoutingConfig routing = new RoutingConfig();

  public int defaultChildWedge() {
    return 340;
  }

  public int defaultRootWedge() {
    return 360;
  }

  public int defaultMinimalEdgeLength() {
    return 40;
  }

  public double defaultCompactness() {
    return 0.5;
  }

  public boolean defaultAllowOverlaps() {
    return false;
  }

  public boolean defaultFromSketch() {
    return false;
  }

  public byte defaultInterleavedMode() {
    return 0;
  }

  public boolean defaultStraightenChains() {
    return false;
  }

  public ConfigurableStage getCore() {
    return core;
  }

  public void setRootPolicy(byte policy) {
    rootPolicy = policy;
  }

  public void setPreferredChildWedge(int degrees) {
    preferredChildWedge = degrees;
  }

  public void setPreferredRootWedge(int degrees) {
    preferredRootWedge = degrees;
  }

  public void setMinimalEdgeLength(int length) {
    minimalEdgeLength = length;
  }

  public void setCompactness(double compactness) {
    this.compactness = compactness;
  }

  public void setAllowOverlaps(boolean allow) {
    allowOverlaps = allow;
  }

  public void setFromSketch(boolean fromSketch) {
    this.fromSketch = fromSketch;
  }

  public void setLabeling(boolean labeling) {
    this.labeling = labeling;
  }

  public void setStraightenChains(boolean straighten) {
    straightenChains = straighten;
  }

  public void setInterleavedMode(byte mode) {
    interleavedMode = mode;
  }

  public void setLabelingEnabled(boolean enabled) {
    labelingEnabled = enabled;
  }

  public void setCurrentPositionLabeling(boolean current) {
    currentPositionLabeling = current;
  }

  public void setLabelingStyle(byte style) {
    labelingStyle = style;
  }

  public void setActOnSelection(boolean actOnSelection) {
    this.actOnSelection = actOnSelection;
  }

  public void setRouting(RoutingConfig routing) {
    this.routing = routing;
  }

  public void doLayout(Context context) {
    if (context.nodeCount() == 0) {
      return;
    }
    SpanningTree tree = new SpanningTree(context, SpanningTree.chooseRoot(context, rootPolicy), false);
    int n = context.nodeCount();
    double[] own = new double[n];
    double[] reach = new double[n];
    double[] dist = new double[n];
    for (Vertex v : tree.order) {
      own[v.index()] = Math.hypot(context.getWidth(v), context.getHeight(v)) / 2;
    }
    for (int i = tree.order.size() - 1; i >= 0; i--) {
      Vertex v = tree.order.get(i);
      List<Vertex> kids = tree.children.get(v.index());
      double wedge = Math.toRadians(v == tree.root ? preferredRootWedge : preferredChildWedge);
      double maxKid = 0;
      for (Vertex w : kids) {
        maxKid = Math.max(maxKid, reach[w.index()]);
      }
      double d = own[v.index()] + minimalEdgeLength + maxKid;
      while (!allowOverlaps && !kids.isEmpty() && needed(kids, reach, d) > wedge && d < 1e6) {
        d *= 1.02 + 0.3 * (1 - compactness);
      }
      dist[v.index()] = d;
      reach[v.index()] = kids.isEmpty() ? own[v.index()] : d + maxKid + (interleavedMode == 1 ? maxKid : 0);
    }
    Location[] at = new Location[n];
    double[] direction = new double[n];
    at[tree.root.index()] = context.getLocation(tree.root);
    for (Vertex v : tree.order) {
      List<Vertex> kids = new ArrayList<>(tree.children.get(v.index()));
      final Location c = at[v.index()];
      if (fromSketch) {
        kids.sort(Comparator.comparingDouble(w -> Math.atan2(context.getLocation(w).y - c.y, context.getLocation(w).x - c.x)));
      }
      double wedge = Math.toRadians(v == tree.root ? preferredRootWedge : preferredChildWedge);
      double total = 0;
      for (Vertex w : kids) {
        total += reach[w.index()];
      }
      double a = direction[v.index()] - wedge / 2;
      for (int k = 0; k < kids.size(); k++) {
        Vertex w = kids.get(k);
        double share = wedge * reach[w.index()] / Math.max(total, 1e-9);
        double angle = kids.size() == 1 ? direction[v.index()] : a + share / 2;
        a += share;
        double r = dist[v.index()] + (interleavedMode == 1 && k % 2 == 1 ? reach[w.index()] : 0);
        direction[w.index()] = angle;
        at[w.index()] = new Location(c.x + r * Math.cos(angle), c.y + r * Math.sin(angle));
      }
    }
    for (Vertex v : tree.order) {
      if (v != tree.root && moves(context, tree, v)) {
        context.setBounds(v, at[v.index()].x - context.getWidth(v) / 2, at[v.index()].y - context.getHeight(v) / 2,
            context.getWidth(v), context.getHeight(v));
      }
    }
    routing.route(context, tree.treeEdges, at[tree.root.index()]);
  }

  /** The wedge the children need at distance d. */
  private static double needed(List<Vertex> kids, double[] reach, double d) {
    double sum = 0;
    for (Vertex w : kids) {
      sum += 2 * Math.asin(Math.min(1, reach[w.index()] / d));
    }
    return sum;
  }

  private boolean moves(Context context, SpanningTree tree, Vertex v) {
    if (!actOnSelection || !(context instanceof Diagram)) {
      return true;
    }
    for (Vertex u = tree.parent[v.index()]; u != null; u = tree.parent[u.index()]) {
      if (((Diagram) context).isSelected(u)) {
        return true;
      }
    }
    return false;
  }

  public boolean canLayout(Context context) {
    return true;
  }
}

/*
 * Stand-in tree layouter: draws the tree that hangs from the root (TreeUtil.findRoot) along out-edges
 * in layers: each node's children form a row below it (or above, growing upwards, for UPPER),
 * ordered and aligned as the node's placement says; placements are read per node under
 * STRATEGY_KEY or else PLACEMENT_KEY (default placement where none is given). The root stays where
 * it is; tree edges become straight.
 */
package layout.tree;

import app.geom.Location;
import app.reflect.Edge;
import app.reflect.Lookup;
import app.reflect.Vertex;
import app.util.TreeUtil;
import layout.Context;
import layout.LayoutCore;

import java.util.ArrayList;
import java.util.List;

public class TreeLayouter implements LayoutCore {
  /** Data provider key of the NodePlacement of each node. */
  public static final Object PLACEMENT_KEY = "layout.tree.placement";
  /** Data provider key of a strategy that answers the NodePlacement of each node. */
  public static final Object STRATEGY_KEY = "layout.tree.strategy";

  private static final NodePlacement DEFAULT = new SimplePlacer();

  private double layerDistance = 60;
  private double nodeGap = 20;
  private Context context;
  private Lookup placements;
  private double[] width;

  public void doLayout(Context context) {
    if (context.nodeCount() == 0) {
      return;
    }
    this.context = context;
    placements = context.getDataProvider(STRATEGY_KEY);
    if (placements == null) {
      placements = context.getDataProvider(PLACEMENT_KEY);
    }
    width = new double[context.nodeCount()];
    Vertex root = TreeUtil.findRoot(context);
    measure(root);
    Location c = context.getLocation(root);
    place(root, c.x - width[root.index()] / 2, c.y, 1);
    // once more, shifted by the root's move: the root stays where it is
    place(root, 2 * c.x - context.getLocation(root).x - width[root.index()] / 2, c.y, 1);
    this.context = null;
  }

  private NodePlacement placement(Vertex v) {
    Object p = placements == null ? null : placements.get(v);
    return p instanceof NodePlacement ? (NodePlacement) p : DEFAULT;
  }

  private List<Vertex> row(Vertex v, boolean upwards) {
    NodePlacement p = placement(v);
    List<Vertex> children = new ArrayList<>();
    for (Edge e = v.firstOutEdge(); e != null; e = e.nextOutEdge()) {
      children.add(e.getTarget());
    }
    p.sort(children);
    List<Vertex> row = new ArrayList<>();
    boolean mirrored = false;
    for (int i = 0; i < children.size(); i++) {
      Transform t = p.transformOf(i, children.size());
      if (t.upwards == upwards) {
        row.add(children.get(i));
        mirrored |= t.mirrored;
      }
    }
    if (mirrored) {
      java.util.Collections.reverse(row);
    }
    return row;
  }

  private double gap(Vertex v) {
    return nodeGap * (1 + placement(v).getSpacing());
  }

  private void measure(Vertex v) {
    double w = context.getWidth(v);
    for (int up = 0; up < 2; up++) {
      double sum = 0;
      List<Vertex> row = row(v, up == 1);
      for (Vertex c : row) {
        measure(c);
        sum += width[c.index()];
      }
      w = Math.max(w, sum + Math.max(0, row.size() - 1) * gap(v));
    }
    width[v.index()] = w;
  }

  /** Places the subtree of v in the span starting at left; v's centre at height y. */
  private void place(Vertex v, double left, double y, int growth) {
    double centre = left + width[v.index()] / 2;
    boolean aligned = false;
    for (int up = 0; up < 2; up++) {
      List<Vertex> row = row(v, up == 1);
      if (row.isEmpty()) {
        continue;
      }
      double rowWidth = (row.size() - 1) * gap(v);
      for (Vertex c : row) {
        rowWidth += width[c.index()];
      }
      double x = left + (width[v.index()] - rowWidth) / 2;
      int g = up == 1 ? -growth : growth;
      double cy = y + g * layerDistance;
      double first = 0;
      double last = 0;
      for (int i = 0; i < row.size(); i++) {
        Vertex c = row.get(i);
        place(c, x, cy, g);
        double cc = context.getLocation(c).x;
        first = i == 0 ? cc : first;
        last = cc;
        x += width[c.index()] + gap(v);
      }
      if (!aligned) {
        Alignment a = placement(v).getAlignment();
        centre = a == Alignment.GENERAL ? first : a == Alignment.BINARY ? (first + last) / 2 : centre;
        aligned = true;
      }
    }
    context.setBounds(v, centre - context.getWidth(v) / 2, y - context.getHeight(v) / 2, context.getWidth(v),
        context.getHeight(v));
    for (Edge e = v.firstOutEdge(); e != null; e = e.nextOutEdge()) {
      context.setPath(e, Location.NONE, Location.NONE);
    }
  }

  public boolean canLayout(Context context) {
    return true;
  }
}

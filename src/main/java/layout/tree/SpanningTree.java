/*
 * A breadth-first spanning tree of a layout graph for the tree stand-ins: the root, the parent,
 * children and depth of each node, the tree edges and the nodes in breadth-first order. Nodes that
 * the root does not reach hang below the root. With directedFirst, edges are followed forward
 * before the remaining nodes are reached along any edge.
 */
package layout.tree;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Vertex;
import layout.Context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpanningTree {
  public final Vertex root;
  public final Vertex[] parent;
  public final int[] depth;
  public final List<List<Vertex>> children = new ArrayList<>();
  public final List<Vertex> order = new ArrayList<>();
  public final Set<Edge> treeEdges = new HashSet<>();

  public SpanningTree(Context context, Vertex root, boolean directedFirst) {
    this.root = root;
    Vertex[] nodes = context.nodeArray();
    parent = new Vertex[nodes.length];
    depth = new int[nodes.length];
    boolean[] seen = new boolean[nodes.length];
    for (int i = 0; i < nodes.length; i++) {
      children.add(new ArrayList<>());
    }
    seen[root.index()] = true;
    order.add(root);
    for (int pass = directedFirst ? 0 : 1; pass < 2; pass++) {
      ArrayDeque<Vertex> queue = new ArrayDeque<>(order);
      while (true) {
        while (!queue.isEmpty()) {
          Vertex v = queue.poll();
          for (EdgeCursor ec = pass == 0 ? v.outEdges() : v.edges(); ec.valid(); ec.next()) {
            Vertex w = ec.current().opposite(v);
            if (!seen[w.index()]) {
              seen[w.index()] = true;
              attach(w, v, ec.current());
              queue.add(w);
            }
          }
        }
        if (pass == 0) {
          break;
        }
        Vertex next = null;
        for (Vertex v : nodes) {
          if (!seen[v.index()]) {
            next = v;
            break;
          }
        }
        if (next == null) {
          break;
        }
        seen[next.index()] = true;
        attach(next, root, null);
        queue.add(next);
      }
    }
  }

  private void attach(Vertex child, Vertex p, Edge e) {
    parent[child.index()] = p;
    depth[child.index()] = depth[p.index()] + 1;
    children.get(p.index()).add(child);
    order.add(child);
    if (e != null) {
      treeEdges.add(e);
    }
  }

  /** The root for a policy: 0 a node without in-edges, 1 the centre, 2 the node nearest to all. */
  public static Vertex chooseRoot(Context context, byte policy) {
    Vertex[] nodes = context.nodeArray();
    Vertex best = nodes[0];
    if (policy == 0) {
      for (Vertex v : nodes) {
        if (!v.inEdges().valid()) {
          return v;
        }
      }
      return best;
    }
    double bestValue = Double.MAX_VALUE;
    for (Vertex v : nodes) {
      SpanningTree t = new SpanningTree(context, v, false);
      double value = 0;
      for (int d : t.depth) {
        value = policy == 1 ? Math.max(value, d) : value + d;
      }
      if (value < bestValue) {
        bestValue = value;
        best = v;
      }
    }
    return best;
  }

  /** The number of leaves below each node (1 for a leaf). */
  public int[] leafCounts() {
    int[] leaves = new int[parent.length];
    for (int i = order.size() - 1; i >= 0; i--) {
      Vertex v = order.get(i);
      if (children.get(v.index()).isEmpty()) {
        leaves[v.index()] = 1;
      }
      if (v != root) {
        leaves[parent[v.index()].index()] += leaves[v.index()];
      }
    }
    return leaves;
  }
}

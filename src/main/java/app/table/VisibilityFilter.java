/*
 * Lets through the visible elements of a diagram; each switch (nodes, edges, bends, labels) set to
 * 0 lets that kind through whether visible or not.
 */
package app.table;

import app.data.Filter;

class VisibilityFilter implements Filter {
  private final Diagram graph;
  private final int nodes;
  private final int edges;
  private final int bends;
  private final int labels;

  VisibilityFilter(Diagram graph, int nodes, int edges, int bends, int labels) {
    this.graph = graph;
    this.nodes = nodes;
    this.edges = edges;
    this.bends = bends;
    this.labels = labels;
  }

  public boolean accept(Object o) {
    if (o instanceof Port) {
      return nodes == 0 || ((Port) o).isVisible();
    }
    if (o instanceof NodeView) {
      return edges == 0 || ((NodeView) o).isVisible();
    }
    if (o instanceof PathPoint) {
      return bends == 0 || ((PathPoint) o).getOwner().isVisible();
    }
    if (o instanceof BaseLabel) {
      return labels == 0 || ((BaseLabel) o).isVisible();
    }
    return true;
  }
}

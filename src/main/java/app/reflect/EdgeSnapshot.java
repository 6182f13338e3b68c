/*
 * The ends of an edge at one moment (capture), which restore puts back.
 */
package app.reflect;

public class EdgeSnapshot {
  private final Edge edge;
  private Vertex source;
  private Vertex target;

  public EdgeSnapshot(Edge edge) {
    this.edge = edge;
  }

  public EdgeSnapshot capture() {
    source = edge.getSource();
    target = edge.getTarget();
    return this;
  }

  /** Reattaches the edge, if it is still in a graph, to the captured ends. */
  public void restore() {
    if (edge.getGraph() != null) {
      edge.getGraph().reattach(edge, source, target);
    }
  }
}

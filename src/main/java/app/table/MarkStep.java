/*
 * Reports a node finished.
 */
package app.table;

import app.reflect.Vertex;

/**
 * A scan step whose advance adds its vertex to the plan's finished collection and always returns
 * true.
 */
class MarkStep implements ScanStep {
  private final TraversalPlan plan;
  private final Vertex vertex;

  MarkStep(TraversalPlan plan, Vertex vertex) {
    this.plan = plan;
    this.vertex = vertex;
  }

  public boolean advance() {
    plan.finished.add(vertex);
    return true;
  }
}

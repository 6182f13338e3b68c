/*
 * Follows a node's edges, through an ElementScanStep on the plan.
 */
package app.table;

import app.reflect.Vertex;

class ExpandStep implements ScanStep {
  private final ElementScanStep scan;

  ExpandStep(TraversalPlan plan, Vertex vertex) {
    scan = new ElementScanStep(plan, vertex);
  }

  public boolean advance() {
    return scan.advance();
  }
}

/*
 * Layered layout in which only the directed edges (an arrow at exactly one end, DirectedEdgeFilter)
 * set the layers; edges with no arrow or arrows at both ends do not.
 */
package app.layout;

import app.engine.layered.incremental.LayeredLayouter;
import app.table.Diagram;

public class DirectedEdgeLayouter extends AbstractParallelLayouter {
  public DirectedEdgeLayouter() {
    super("DIRECTED_EDGE_LAYOUT");
  }

  protected void runLayout() {
    Diagram diagram = getGraph();
    diagram.addDataProvider(LayeredLayouter.DIRECTED_EDGES_KEY, new DirectedEdgeFilter(this, diagram));
    try {
      launchLayouter(new LayeredLayouter());
    } finally {
      diagram.removeDataProvider(LayeredLayouter.DIRECTED_EDGES_KEY);
    }
  }
}

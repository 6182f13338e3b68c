/*
 * Yields the mapped results of an EdgeScan's graphs, skipping any graph that maps to null.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.Graph;

class ModelIterator extends FilteringIterator {
   private final Edge model;
   private final EdgeScan scan;

   ModelIterator(EdgeScan scan, Edge model) {
      super(scan);
      this.scan = scan;
      this.model = model;
   }

   /**
    * Each graph from the scan goes through EdgeScan.mapEdge with the scan's own graph and the
    * fixed model edge; a null result is dropped by FilteringIterator.
    */
   Object mapElement(Graph graph) {
      return EdgeScan.mapEdge(this.scan, EdgeScan.graphOf(this.scan), this.model, graph);
   }
}

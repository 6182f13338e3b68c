/*
 * Accepts only vertices that the fixed diagram contains.
 */
package app.table;

import app.data.Filter;
import app.reflect.Vertex;

class GraphContainsFilter implements Filter {
   private final Diagram graph;

   GraphContainsFilter(Diagram graph) {
      this.graph = graph;
   }

   public boolean accept(Object item) {
      // Items must be Vertex instances; any other type causes a ClassCastException.
      return this.graph.contains((Vertex)item);
   }
}

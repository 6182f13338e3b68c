/*
 * Adapts the owner's two-argument accept check to a one-argument Filter bound to a fixed diagram.
 */
package app.table;

import app.data.Filter;
import app.reflect.Vertex;

class GraphAcceptFilter implements Filter {
   private final Diagram graph;
   private final FilterFactory owner;

   GraphAcceptFilter(FilterFactory owner, Diagram graph) {
      this.owner = owner;
      this.graph = graph;
   }

   public boolean accept(Object item) {
      // Items must be Vertex instances; any other type causes a ClassCastException.
      return this.owner.accept(this.graph, (Vertex)item);
   }
}

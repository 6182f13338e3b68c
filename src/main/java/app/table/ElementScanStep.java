/*
 * Walks one vertex's edges and hands each qualifying edge to the shared TraversalState, pausing
 * whenever that state has pending work. The vertex is marked visited only once its edge cursor is
 * used up, so later scans can tell that all its edges were seen.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Vertex;

final class ElementScanStep implements ScanStep {
   private final EdgeCursor cursor;
   private final Vertex vertex;
   private final TraversalState owner;

   /**
    * The edge cursor is taken once here, so repeated advance calls resume where the last one
    * stopped.
    */
   ElementScanStep(TraversalState owner, Vertex vertex) {
      this.owner = owner;
      this.vertex = vertex;
      this.cursor = vertex.edges();
   }

   public boolean advance() {
      boolean enabled = Port.ENABLED;
      // first whether nothing is pending, later whether edges remain; a false value marks the vertex visited
      boolean hold;

      while (true) {
         if (this.cursor.valid()) {
            hold = this.owner.pending.isEmpty();
            if (enabled) {
               break;
            }

            // Edges are consumed only while nothing is pending, so work queued by visit is handled
            // before more edges are read.
            if (hold) {
               Edge edge = this.cursor.current();
               // Internal edges are skipped, and an edge is visited only if its source vertex is
               // already marked, so edges are followed out of vertices that are already reached.
               if (!edge.isSelfLoop() && this.owner.visited.get(edge.getSource().index())) {
                  this.owner.visit(edge);
               }

               this.cursor.next();
               if (!enabled) {
                  continue;
               }
            }
         }

         hold = this.cursor.valid();
         break;
      }

      if (!hold) {
         this.owner.visited.set(this.vertex.index());
      }

      // True means this step is finished and can be dropped; false means it must be called again.
      return !this.cursor.valid();
   }
}

/*
 * Expands a traversal plan by reading vertices from the policy's roots and appending steps to the
 * plan's shared step list. Every vertex is marked visited, collected into the open group and given
 * a MarkStep and an ExpandStep; a boundary vertex closes the group into a GroupStep. New steps are
 * tried at once and removed if they finish, and reading pauses whenever the plan has pending work.
 */
package app.table;

import app.reflect.Vertex;
import java.util.ArrayList;
import java.util.Iterator;

final class BatchTraversal implements ScanStep {
   private final Iterator vertices;
   private ArrayList group;
   private final TraversalPlan owner;

   BatchTraversal(TraversalPlan owner) {
      this.owner = owner;
      // The vertex iterator is made once, so later advance calls continue from the same position.
      this.vertices = owner.policy.iterate(owner.policy.roots(owner.root));
      this.group = new ArrayList();
   }

   public boolean advance() {
      boolean enabled = Port.ENABLED;
      // Counts the steps this call has left in the plan's list; the whole step is finished only
      // when this is zero and no vertices remain.
      int added = 0;
      // first whether nothing is pending, later whether vertices remain; a false value flushes the open group
      boolean hold;

      while (true) {
         if (this.vertices.hasNext()) {
            hold = this.owner.pending.isEmpty();
            if (enabled) {
               break;
            }

            // A vertex is taken only while nothing is pending, so queued work runs before more of
            // the graph is read.
            if (hold) {
               Vertex vertex = (Vertex)this.vertices.next();
               this.owner.visited.set(vertex.index());
               this.group.add(vertex);
               // The boundary vertex is added before the check, so it closes its own group and the
               // next vertex starts a new one.
               if (this.owner.policy.isBoundary(vertex) && !this.group.isEmpty()) {
                  GroupStep groupStep = new GroupStep(this.owner, this.group);
                  this.owner.steps.add(groupStep);
                  ++added;
                  this.group = new ArrayList();
               }

               MarkStep markStep = new MarkStep(this.owner, vertex);
               // Each index is read before its add, so a step that finishes at once can be removed
               // at its own position.
               int markIndex = this.owner.steps.size();
               this.owner.steps.add(markStep);
               ++added;
               ExpandStep expandStep = new ExpandStep(this.owner, vertex);
               int expandIndex = this.owner.steps.size();
               this.owner.steps.add(expandStep);
               ++added;
               if (!expandStep.advance()) {
                  continue;
               }

               this.owner.steps.remove(expandIndex);
               --added;
               // MarkStep runs only after its ExpandStep is done and nothing new is pending, so a
               // vertex is marked after its expansion.
               if (!this.owner.pending.isEmpty() || !markStep.advance()) {
                  continue;
               }

               this.owner.steps.remove(markIndex);
               if (--added <= 0 || !this.owner.pending.isEmpty()) {
                  continue;
               }

               // With other steps still open and nothing pending, the newest step left in the list
               // is tried once more.
               int lastIndex = this.owner.steps.size() - 1;
               ScanStep lastStep = (ScanStep)this.owner.steps.get(lastIndex);
               if (!lastStep.advance()) {
                  continue;
               }

               this.owner.steps.remove(lastIndex);
               --added;
               if (!enabled) {
                  continue;
               }
            }
         }

         hold = this.vertices.hasNext();
         break;
      }

      // With the vertices used up, the last partial group is closed so no collected vertex is left
      // without a GroupStep.
      if (!hold && !this.group.isEmpty()) {
         GroupStep groupStep = new GroupStep(this.owner, this.group);
         int groupIndex = this.owner.steps.size();
         this.owner.steps.add(groupStep);
         ++added;
         if (groupStep.advance()) {
            this.owner.steps.remove(groupIndex);
            --added;
         }

         this.group = new ArrayList();
      }

      // False keeps this step in the plan so it is called again.
      return !this.vertices.hasNext() && added == 0;
   }
}

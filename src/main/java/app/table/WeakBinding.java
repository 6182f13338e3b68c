/*
 * Applies a changed text value to a diagram item inside one batch. Recorder, diagram and item are
 * held only by weak references, so this listener never keeps them alive; once the diagram or the
 * item is collected, events are ignored.
 */
package app.table;

import app.reflect.EdgeCollection;
import app.reflect.NodeCollection;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

class WeakBinding implements PropertyChangeListener {
   private final WeakReference recorderRef;
   private final WeakReference graphRef;
   private final WeakReference itemRef;

   WeakBinding(EditRecorder recorder, Diagram graph, BaseLabel item) {
      this.recorderRef = new WeakReference(recorder);
      this.graphRef = new WeakReference(graph);
      this.itemRef = new WeakReference(item);
   }

   public void propertyChange(PropertyChangeEvent event) {
      EditRecorder recorder = (EditRecorder)this.recorderRef.get();
      Diagram graph = (Diagram)this.graphRef.get();
      BaseLabel item = (BaseLabel)this.itemRef.get();
      // The event's new value must be a String, or the cast fails.
      String text = (String)event.getNewValue();
      applyValue(recorder, graph, item, text);
   }

   private static void applyValue(EditRecorder recorder, Diagram graph, BaseLabel item, String text) {
      boolean enabled = Port.ENABLED;
      // A null here means the object was collected, and the change is dropped without starting a
      // batch.
      if (graph != null && item != null) {
         // The removals and the text update share one batch, so they take effect as a single
         // change.
         graph.beginUpdate();

         try {
            removal: {
               // For a Label the nodes of its owner layer are removed; for an EdgeItem, the edges
               // of its edge model.
               if (item instanceof Label) {
                  graph.removeNodes((new NodeCollection(((Label)item).getOwnerLayer())).toSet());
                  if (!enabled) {
                     break removal;
                  }
               }

               if (item instanceof EdgeItem) {
                  graph.removeEdges((new EdgeCollection(((EdgeItem)item).getEdge())).toSet());
               }
            }

            // Without a recorder the text is set directly on the item; with one, the recorder is
            // given the item and the text.
            if (recorder == null) {
               item.setText(text);
               if (enabled) {
                  recorder.record(item, text);
               }
            } else {
               recorder.record(item, text);
            }
         } finally {
            // Closing the batch in finally keeps begin and end paired even when a removal or the
            // update throws.
            graph.endUpdate();
         }
      }

   }
}

/*
 * Lazy iterator that maps each element of an EdgeScan's edge list and returns only the non-null
 * results. It looks one element ahead: hasNext and next both fill a one-slot buffer through
 * fetchNext, and next empties it, so calling hasNext many times never skips an element.
 */
package app.table;

import app.reflect.Graph;
import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class FilteringIterator implements Iterator {
   /**
    * Set while current holds a mapped value that next has not returned yet.
    */
   private boolean hasCurrent;
   private Object current;
   private final Iterator source;
   private final EdgeScan scan;

   FilteringIterator(EdgeScan scan) {
      this.scan = scan;
      // The source list is read once when the iterator is built.
      this.source = EdgeScan.edgesOf(this.scan).iterator();
   }

   /**
    * Fills the buffer if it is empty, so a true answer guarantees next returns a value without
    * reading the source again.
    */
   public boolean hasNext() {
      try {
         if (!this.hasCurrent) {
            this.fetchNext();
         }
      } catch (NoSuchElementException exception) {
         throw exception;
      }

      return this.hasCurrent;
   }

   /**
    * Returns the buffered value and clears the flag; with no value left it throws
    * NoSuchElementException, as Iterator requires.
    */
   public Object next() {
      try {
         if (!this.hasCurrent) {
            this.fetchNext();
         }
      } catch (NoSuchElementException exception) {
         throw exception;
      }

      try {
         if (this.hasCurrent) {
            this.hasCurrent = false;
            return this.current;
         }
      } catch (NoSuchElementException exception) {
         throw exception;
      }

      throw new NoSuchElementException();
   }

   public void remove() {
      throw new UnsupportedOperationException();
   }

   /**
    * Returns null to skip a graph; any other value is yielded.
    */
   abstract Object mapElement(Graph graph);

   private void fetchNext() {
      boolean enabled = Port.ENABLED;

      // Keeps reading until a non-null mapping is found or the source ends; when it ends with
      // nothing, hasCurrent stays false.
      while(this.source.hasNext() && !this.hasCurrent) {
         Object mapped = this.mapElement((Graph)this.source.next());
         if (mapped != null) {
            this.current = mapped;
            this.hasCurrent = true;
            if (enabled) {
               break;
            }
         }
      }

   }
}

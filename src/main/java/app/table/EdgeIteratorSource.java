/*
 * Produces outgoing or incoming edge iterators for a diagram, filtered by a bit mask of flags.
 */
package app.table;

import java.util.Iterator;

public interface EdgeIteratorSource {
   /**
    * Each flag is a distinct power of two, so flags can be combined with bitwise OR.
    */
   int FLAG_1 = 1;
   int FLAG_2 = 2;
   int FLAG_8 = 8;
   int FLAG_4 = 4;
   int FLAG_16 = 16;
   int FLAG_32 = 32;
   int FLAG_64 = 64;
   /**
    * Minus one has every bit set, so it matches every flag.
    */
   int ALL = -1;

   Iterator edgesOut(Diagram graph, int flags);

   Iterator edgesIn(Diagram graph, int flags);
}

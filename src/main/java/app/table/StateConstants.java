/*
 * Four integer mode values from 0 to 3, with 0 meaning no mode.
 */
package app.table;

public interface StateConstants {
   int MODE_NONE = 0;
   int MODE_FIRST = 1;
   int MODE_SECOND = 2;
   int MODE_THIRD = 3;
}

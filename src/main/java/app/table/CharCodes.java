/*
 * Holds the ASCII codes of 'Q', '.' and '|' as named constants.
 */
package app.table;

class CharCodes {
   static final int CHAR_Q = 81;
   static final int CHAR_DOT = 46;
   static final int CHAR_PIPE = 124;

   /**
    * The private constructor prevents instances.
    */
   private CharCodes() {
   }
}

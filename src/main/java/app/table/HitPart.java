/*
 * The part of an element under the mouse, which picks the mouse cursor.
 */
package app.table;

public enum HitPart {
  BODY, BORDER
}

/*
 * Where a tree layout puts a node over its row of children: centred over the row (CENTER), over
 * its first child (GENERAL), or midway between its first and last child (BINARY).
 */
package layout.tree;

public enum Alignment {
  CENTER, GENERAL, BINARY
}

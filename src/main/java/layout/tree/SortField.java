/*
 * What a tree sort key compares children by.
 */
package layout.tree;

public enum SortField {
  NODE_ID
}

/*
 * The order of a tree sort key: PRIMARY ascending, SECONDARY descending; COMBINED sorts by a
 * first key and breaks ties by a second.
 */
package layout.tree;

public enum SortOrder {
  PRIMARY, SECONDARY, COMBINED
}

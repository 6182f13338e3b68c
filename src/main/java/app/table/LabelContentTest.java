/*
 * Tests whether a point lies on a label's content.
 */
package app.table;

interface LabelContentTest {
  boolean contains(BaseLabel label, double x, double y);
}

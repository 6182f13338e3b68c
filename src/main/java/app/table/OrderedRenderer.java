/*
 * The view's renderer: besides painting, it offers a detailed element source (with bends and
 * labels) for zooms at or above the detail threshold and a simple one (nodes and edges) below it.
 */
package app.table;

public class OrderedRenderer extends GraphPainter {
  private final EdgeIteratorSource simple = new DefaultIteratorSource(
      EdgeIteratorSource.FLAG_1 | EdgeIteratorSource.FLAG_2);

  public EdgeIteratorSource getDetailedSource() {
    return getEdgeIteratorSource();
  }

  public EdgeIteratorSource getSimpleSource() {
    return simple;
  }
}

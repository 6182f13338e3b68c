/*
 * The nodes a layout stage singles out: those that the provider under
 * LayoutCore.SELECTED_NODES_KEY marks. Without that provider no node is marked.
 */
package app.algorithms.filter;

import app.reflect.Lookup;
import app.reflect.Vertex;
import layout.Context;
import layout.LayoutCore;

public class ExclusionFilter {
  private Lookup marks;

  public ExclusionFilter(Context context) {
    marks = context.getDataProvider(LayoutCore.SELECTED_NODES_KEY);
  }

  /** Whether no node can be marked: the context has no provider under SELECTED_NODES_KEY. */
  public static boolean isTrivial(Context context) {
    return context.getDataProvider(LayoutCore.SELECTED_NODES_KEY) == null;
  }

  public boolean isMarked(Vertex v) {
    return marks != null && marks.getBool(v);
  }

  public void dispose() {
    marks = null;
  }
}

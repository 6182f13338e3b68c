/*
 * Stand-in edge layouter for a partial layout: routes orthogonally (the pattern path finder) the
 * edges in its scope: all edges (scope 0) or those marked under the selection key (scope 2).
 */
package app.algorithms.core;

import layout.Context;
import layout.LayoutCore;
import layout.router.PatternPathFinder;

public class DefaultLayouter implements LayoutCore {
  private byte scope;
  private Object selectionKey;

  public void setScope(byte scope) {
    this.scope = scope;
  }

  public void setSelectionKey(Object key) {
    selectionKey = key;
  }

  public void doLayout(Context context) {
    PatternPathFinder finder = new PatternPathFinder();
    finder.setAffectedEdgesKey(scope == 2 ? selectionKey : null);
    finder.doLayout(context);
  }

  public boolean canLayout(Context context) {
    return true;
  }
}

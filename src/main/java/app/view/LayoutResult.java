/*
 * The outcome of one layout controller run: the diagram laid out and whether a node moved.
 */
package app.view;

import app.table.Diagram;

public class LayoutResult {
  private final Diagram diagram;
  private final boolean changed;

  public LayoutResult(Diagram diagram, boolean changed) {
    this.diagram = diagram;
    this.changed = changed;
  }

  public Diagram getDiagram() {
    return diagram;
  }

  public boolean isChanged() {
    return changed;
  }
}

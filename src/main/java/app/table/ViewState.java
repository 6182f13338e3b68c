/*
 * Where a view looks: its zoom and the diagram point at its upper-left corner. Handed from one
 * view to another with getViewState/setViewState.
 */
package app.table;

public final class ViewState {
  final double zoom;
  final double x;
  final double y;

  ViewState(double zoom, double x, double y) {
    this.zoom = zoom;
    this.x = x;
    this.y = y;
  }
}

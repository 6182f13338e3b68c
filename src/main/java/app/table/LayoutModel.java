/*
 * Lays out a diagram for a layout controller.
 */
package app.table;

public interface LayoutModel {
  void doLayout(Diagram diagram);
}

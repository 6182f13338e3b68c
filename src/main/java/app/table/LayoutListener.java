/*
 * Hears when a transition starts and stops moving a node view and when its painter is added to
 * and taken from the diagram.
 */
package app.table;

public interface LayoutListener {
  void start(Port port);

  void stop(Port port);

  void startPainter(Paintable painter);

  void stopPainter(Paintable painter);
}

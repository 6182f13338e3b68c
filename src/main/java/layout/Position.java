/*
 * The box of a node or other item of a layout graph.
 */
package layout;

public interface Position {
  double getX();

  double getY();

  double getWidth();

  double getHeight();
}

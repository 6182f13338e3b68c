/*
 * Maps view (pixel) coordinates to diagram coordinates.
 */
package app.table;

public interface ViewTransform {
  double toWorldX(int x);

  double toWorldY(int y);
}

/*
 * Shapes shared by painters that set them anew before each use (painting runs on one thread).
 */
package app.table;

import java.awt.geom.Line2D;

final class ShapeCache {
  private static final ShapeCache INSTANCE = new ShapeCache();
  final Line2D.Double line = new Line2D.Double();

  private ShapeCache() {
  }

  static ShapeCache getInstance() {
    return INSTANCE;
  }
}

/*
 * Edge data: an offset (dx, dy) from a base location, made by a factory that can decode it.
 */
package app.table;

import app.geom.Location;

class EdgeDataImpl implements ViewProvider {
  private final EdgeDataFactory factory;
  final Location base;
  final double dx;
  final double dy;

  EdgeDataImpl(EdgeDataFactory factory, Location base, Location offset) {
    this.factory = factory;
    this.base = base;
    this.dx = offset.x;
    this.dy = offset.y;
  }

  public EdgeDataFactory getSelectionModel() {
    return factory;
  }
}

/*
 * Builds and decodes EdgeDataImpl objects for bends and ports; port data is stored relative to the
 * port's offset.
 */
package app.table;

import app.geom.Location;

final class DefaultEdgeDataFactory implements EdgeDataFactory {
   DefaultEdgeDataFactory() {
   }

   public ViewProvider createBendData(Location base, Location current) {
      return new EdgeDataImpl(this, base, current);
   }

   public ViewProvider createPortData(Port port, Location location) {
      // Subtracts the port offset: location (10, 20) with offset (4, 5) stores (6, 15) as both
      // values.
      Location offset = new Location(location.getX() - port.getOffsetX(),
                                     location.getY() - port.getOffsetY());
      return new EdgeDataImpl(this, offset, offset);
   }

   public Location decodeBend(BendPort bendPort, ViewProvider data) {
      // data must be an EdgeDataImpl, or the cast throws ClassCastException.
      EdgeDataImpl impl = (EdgeDataImpl) data;
      Port port = bendPort.getPort();
      return new Location(port.getOffsetX() + impl.dx,
                          port.getOffsetY() + impl.dy);
   }
}

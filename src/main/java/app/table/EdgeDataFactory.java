/*
 * Builds the data kept for an edge's bends and ports relative to a node, and turns bend data back
 * into a location. DEFAULT stores port data relative to the node's centre.
 */
package app.table;

import app.geom.Location;

public interface EdgeDataFactory {
  EdgeDataFactory DEFAULT = new DefaultEdgeDataFactory();

  ViewProvider createBendData(Location base, Location current);

  ViewProvider createPortData(Port port, Location location);

  Location decodeBend(BendPort bendPort, ViewProvider data);
}

/*
 * A copy of an edge end's coordinates, given to the highlighted copy of an edge view that
 * EdgeRouter.paintPortHighlight paints, so that the copy shares no end with the original.
 */
package app.table;

class CoordinateSource extends PortCoordinates {
  CoordinateSource(PortCoordinates coordinates) {
    super(coordinates.dx, coordinates.dy);
  }
}

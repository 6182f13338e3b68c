/*
 * Layering hints of one node for the layered layouter: its alignment in the layer (0 top, 0.5
 * centre, 1 bottom), the reference point (offset from the node's centre that lies on the layer's
 * line), extra spacing to its neighbours in the layer, a minimum width, a mode and a port
 * assignment code (kept only).
 */
package app.engine.layered.incremental;

import app.geom.Location;

public class NodeDescriptor {
  private double alignment = 0.5;
  private double spacing;
  private double minimumSize;
  private byte mode;
  private Location referencePoint = Location.ORIGIN;
  private byte portAssignment;

  public double getAlignment() {
    return alignment;
  }

  public void setAlignment(double alignment) {
    this.alignment = alignment;
  }

  public double getSpacing() {
    return spacing;
  }

  public void setSpacing(double spacing) {
    this.spacing = spacing;
  }

  public double getMinimumSize() {
    return minimumSize;
  }

  public void setMinimumSize(double minimumSize) {
    this.minimumSize = minimumSize;
  }

  public byte getMode() {
    return mode;
  }

  public void setMode(byte mode) {
    this.mode = mode;
  }

  public Location getReferencePoint() {
    return referencePoint;
  }

  public void setReferencePoint(Location point) {
    referencePoint = point;
  }

  public byte getPortAssignment() {
    return portAssignment;
  }

  public void setPortAssignment(byte portAssignment) {
    this.portAssignment = portAssignment;
  }
}

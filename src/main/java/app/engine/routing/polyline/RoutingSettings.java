/*
 * Settings of the polyline router's path search: cost weights, monotonic restriction (0 none,
 * 1 vertical, 2 horizontal, 3 both) and minimal distances.
 */
package app.engine.routing.polyline;

public class RoutingSettings {
  private final CostWeights costWeights = new CostWeights();
  private byte monotonicRestriction;
  private double minimalEdgeToEdgeDistance = 3;
  private double minimalNodeCornerDistance = 3;
  private double minimalFirstSegmentLength = 5;
  private double minimalLastSegmentLength = 10;

  public CostWeights getCostWeights() {
    return costWeights;
  }

  public byte getMonotonicRestriction() {
    return monotonicRestriction;
  }

  public void setMonotonicRestriction(byte restriction) {
    monotonicRestriction = restriction;
  }

  public double getMinimalEdgeToEdgeDistance() {
    return minimalEdgeToEdgeDistance;
  }

  public void setMinimalEdgeToEdgeDistance(double distance) {
    minimalEdgeToEdgeDistance = distance;
  }

  public double getMinimalNodeCornerDistance() {
    return minimalNodeCornerDistance;
  }

  public void setMinimalNodeCornerDistance(double distance) {
    minimalNodeCornerDistance = distance;
  }

  public double getMinimalFirstSegmentLength() {
    return minimalFirstSegmentLength;
  }

  public void setMinimalFirstSegmentLength(double length) {
    minimalFirstSegmentLength = length;
  }

  public double getMinimalLastSegmentLength() {
    return minimalLastSegmentLength;
  }

  public void setMinimalLastSegmentLength(double length) {
    minimalLastSegmentLength = length;
  }
}

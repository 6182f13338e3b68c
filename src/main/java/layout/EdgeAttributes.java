/*
 * Preferences a layouter attaches to an edge label it creates: the distance to keep from the edge,
 * where along the edge (source, centre, target) and on which side (left, right, on the edge) the
 * label may sit, and whether the sides are taken relative to the edge direction or as upper and
 * lower. The defaults: 2 away, at the centre, on any side, relative to the edge.
 */
package layout;

public class EdgeAttributes {
  private double distance = 2.0;
  private boolean atSource;
  private boolean atCenter = true;
  private boolean atTarget;
  private boolean leftOfEdge = true;
  private boolean rightOfEdge = true;
  private boolean onEdge = true;
  private boolean relativeSide = true;
  private boolean upperSide;
  private boolean lowerSide;

  public double getDistance() {
    return distance;
  }

  public boolean isAtSource() {
    return atSource;
  }

  public boolean isAtCenter() {
    return atCenter;
  }

  public boolean isAtTarget() {
    return atTarget;
  }

  public boolean isLeftOfEdge() {
    return leftOfEdge;
  }

  public boolean isRightOfEdge() {
    return rightOfEdge;
  }

  public boolean isOnEdge() {
    return onEdge;
  }

  public boolean isRelativeSide() {
    return relativeSide;
  }

  public boolean isUpperSide() {
    return upperSide;
  }

  public boolean isLowerSide() {
    return lowerSide;
  }
}

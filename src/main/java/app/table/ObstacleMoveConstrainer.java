/*
 * Snaps a dragged point relative to the position where the move started, using a list of obstacles
 * that each report a distance and a snap offset for the current translation. snapPoint asks
 * computeSnapOffset for the offset of the nearest obstacle and applies each axis whose offset is
 * below a zoom-adjusted threshold. accepts separately records which obstacles lie at zero distance
 * from a candidate location. The obstacle list is stored as given and read on every call.
 */
package app.table;

import app.geom.Direction;
import app.geom.Location;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

class ObstacleMoveConstrainer extends BendDragBase
{

  /**
   * A screen-space threshold that snapPoint divides by the view's zoom, so a threshold of 10 at
   * zoom 2 becomes 5.
   */
  private double threshold;
  private Location origin;
  private List obstacles;
  /**
   * Refilled by each accepts call; holds the obstacles found at zero distance for the last
   * candidate.
   */
  private List blockingObstacles;
  private GraphModel viewport;


  /**
   * Creates a new instance of this constrainer.
   * <p/>
   * The <code>List movingObstacles</code> must not be empty, otherwise an
   * IllegalArgumentException will be thrown.
   *
   * @param v the view from which the current zoom level is determined
   */
  @SuppressWarnings(value = { "unchecked" })
  public ObstacleMoveConstrainer( double snappingThreshold, GraphModel v,
                                  double tx, Location origin,
                                  List movingObstacles )
  {
    super( snappingThreshold );

    if (movingObstacles.isEmpty())
      throw new IllegalArgumentException( "movingObjects is empty." );

    viewport = v;
    threshold = tx;
    this.origin = origin;
    this.obstacles = movingObstacles;
    this.blockingObstacles = new ArrayList();
  }


  @Override
  public byte snapPoint( Location src, Point2D.Double dest, byte outMode )
  {
    // Offsets are computed for the total translation from origin, not from src, which is not used
    // here.
    Direction snapVector = computeSnapOffset( dest.x - origin.x, dest.y - origin.y );
    double dx = Math.abs( snapVector.getX() );
    double dy = Math.abs( snapVector.getY() );
    double actualSnappingThreshold = this.threshold / viewport.getScale();

    // Return codes are 1 for x only, 2 for y only, 3 for both and 0 for none. For example, a
    // threshold of 10 at zoom 1 with offset (-4, 25) moves x by -4 and returns 1.
    if (Math.max( dx, dy ) < actualSnappingThreshold)
    {
      dest.x += snapVector.getX();
      dest.y += snapVector.getY();
      // both coordinates snapped
      return 3;
    }
    else if (dx < actualSnappingThreshold)
    {
      // x snapped
      dest.x += snapVector.getX();
      return 1;
    }
    else if (dy < actualSnappingThreshold)
    {
      // y snapped
      dest.y += snapVector.getY();
      return 2;
    }
    // Neither offset is below the threshold, so dest stays unchanged.
    return 0;
  }


  /**
   * Computes the snap offset for the given translation from the start of
   * the move.
   *
   * @param dx the delta x transformation from the start of the move
   * @param dy the delta y transformation from the start of the move
   */
  private Direction computeSnapOffset( double dx, double dy )
  {
    Object closestObstacle = null;
    Object secondClosest = null;
    // Tracks the nearest and second-nearest obstacle in one pass; a distance equal to the current
    // nearest goes to the second slot.
    double smallestDistance = Double.MAX_VALUE;
    double secondSmallestDistance = Double.MAX_VALUE;
    double zoomFactor = viewport.getScale();

    for (int i = 0; i < obstacles.size(); i++)
    {
      Obstacle o = (Obstacle) obstacles.get( i );
      double currDistance = o.getSnapDistance( zoomFactor, dx, dy );

      if (currDistance < smallestDistance)
      {
        secondSmallestDistance = smallestDistance;
        smallestDistance = currDistance;
        secondClosest = closestObstacle;
        closestObstacle = o;
      }
      else if (currDistance < secondSmallestDistance)
      {
        secondSmallestDistance = currDistance;
        secondClosest = o;
      }
    }
    if (closestObstacle == null)
    {
      // If no obstacle reports a distance below Double.MAX_VALUE, there is no nearest one; this
      // MAX_VALUE offset then fails every threshold test in snapPoint.
      return new Direction( Double.MAX_VALUE, Double.MAX_VALUE );
    }
    Direction snapVec = ((Obstacle) closestObstacle).getSnapOffset( zoomFactor, dx, dy );
    if (secondClosest == null) // just one obstacle
      return snapVec;

    // we have at least two obstacles

    double offsetX = snapVec.getX();
    double offsetY = snapVec.getY();

    snapVec = ((Obstacle) secondClosest).getSnapOffset( zoomFactor, dx, dy );

    // Each component is replaced only on an axis the nearest obstacle does not snap, if it is below
    // Double.MAX_VALUE and the second obstacle reports that it snaps on that axis.
    if (snapVec.getX() < Double.MAX_VALUE && ((Obstacle) secondClosest).snapsX()
        && !((Obstacle) closestObstacle).snapsX())
      offsetX = snapVec.getX();
    if (snapVec.getY() < Double.MAX_VALUE && ((Obstacle) secondClosest).snapsY()
        && !((Obstacle) closestObstacle).snapsY())
      offsetY = snapVec.getY();

    return new Direction( offsetX, offsetY );
  }


  /**
   * Collects the obstacles at zero distance from the candidate location and
   * tells whether there are any.
   */
  @Override
  public boolean accepts( Location src, Location candidate, byte inMode )
  {
    blockingObstacles.clear();

    // Distance is measured for the translation from origin, the same as in snapPoint.
    double dx = candidate.x - origin.x;
    double dy = candidate.y - origin.y;

    // collect all obstacles at zero distance
    double zoomFactor = viewport.getScale();
    for (int i = 0; i < obstacles.size(); ++i)
    {
      Obstacle o = (Obstacle) obstacles.get( i );
      double currDistance = o.getDistance( zoomFactor, dx, dy );
      // The comparison with zero is exact, so only obstacles that report exactly 0 are collected.
      if (currDistance == 0)
      {
        blockingObstacles.add( o );
      }
    }
    return !blockingObstacles.isEmpty();
  }


  @Override
  @SuppressWarnings({ "unchecked" })
  public Highlighter createHandle( BendContext bc, Location l )
  {
    // Each call creates a new handle bound to this constrainer and the given location.
    return new ConstraintHandle( this, l );
  }

}

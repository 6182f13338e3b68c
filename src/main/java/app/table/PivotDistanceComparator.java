/*
 * Both paths are flattened through the shared transform and walked in lockstep, and the owning
 * ShapeSorter computes each distance. The caller supplies the transform, the two coordinate
 * buffers and the pivot. Because the buffers are fields that every compare call overwrites, one
 * instance must not run two comparisons at once.
 */
package app.table;

import app.geom.Location;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.Comparator;

/**
* Compares two shapes on their closeness to a pivot point. For this
* comparison, both shapes are walked segment by segment in parallel and the
* distances of the segment points from the pivot are compared. The first
* differing distance decides; the shape with the smaller one is the lesser.
*/
class PivotDistanceComparator implements Comparator  {
	

	/** The transformation to apply before comparing the {@link GeneralPath}s. */
	private final AffineTransform       shared;
	/** The buffer for the coordinates of the first {@link GeneralPath}. */
	private final double[]              coords1;
	/** The buffer for the coordinates of the second {@link GeneralPath}. */
	private final double[]              coords2;
	/** The pivot point to compare against. */
	private final Location              pivot;
	private final ShapeSorter owner;

	/**
	 * Initializes a new comparator for {@link GeneralPath}s.
	 * @param owner the {@link ShapeSorter} computing the distances
	 * @param t the transformation applied to both paths
	 * @param buf1 the buffer used to hold the segment of the first {@link GeneralPath}
	 * @param buf2 the buffer used to hold the segment of the second {@link GeneralPath}
	 * @param pnt the pivot point used for closeness determination
	 */
	PivotDistanceComparator(final ShapeSorter owner, final AffineTransform t,
	                        final double[]             buf1,
							final double[]             buf2,
							final Location             pnt) {
		this.owner=owner;
		shared  = t;
		coords1 = buf1;
		coords2 = buf2;
		pivot   = pnt;
	}

	/**
	* Compares two Shapes on their closeness to the pivotal Point of interest.
	* If all compared segments are equally distant, the shape with fewer
	* segments is the lesser.
	*/
	public int compare(final Object one, final Object two) {
		final GeneralPath path1 = (GeneralPath)one;
		final GeneralPath path2 = (GeneralPath)two;
		// Flatness 1 turns curves into line segments; the buffers must hold at least six doubles,
		// as PathIterator.currentSegment requires.
		final PathIterator it1  = path1.getPathIterator(shared, 1);
		final PathIterator it2  = path2.getPathIterator(shared, 1);

		for(; !it1.isDone(); ) {
			// When path two runs out first, path one, which has more segments, is ranked the
			// lesser.
			if(it2.isDone()) {
				return -1;
			}

			// Get line segment
			it1.currentSegment(coords1);
			it2.currentSegment(coords2);

			// Distance from pivot to each segment point
			final double dst1 = ShapeSorter.distance(owner,coords1[0], coords1[1], pivot.x, pivot.y);
			final double dst2 = ShapeSorter.distance(owner,coords2[0], coords2[1], pivot.x, pivot.y);

			// Example: distances 3 and 5 return -1, so the first path sorts before the second.
			if(dst1 < dst2) {
				return -1;
			}
			if(dst1 > dst2) {
				return 1;
			}

			it1.next();
			it2.next();
		}

	    // Path two has more segments, so path one is ranked greater.
	    if(!it2.isDone()) {
			return 1;
		}

		// In this case, the shapes are equally close
		return 0;
	}
}

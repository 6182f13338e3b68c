/*
 * Checks the geometry rules that are easy to get wrong: the circle center from chord midpoints and
 * normals, and the oriented-box overlap test with its tolerance.
 */
package app.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GeomTest {
    @Test
    void circumcenterOfThreePoints() {
        Location a = new Location(0, 0), b = new Location(4, 0), c = new Location(4, 2);
        Location center = Trig.circumcenter(Location.midpoint(a, b), Direction.perpendicular(new Direction(a, b)),
            Location.midpoint(b, c), Direction.perpendicular(new Direction(b, c)));
        assertEquals(2.0, center.x, 1e-9);
        assertEquals(1.0, center.y, 1e-9);
    }

    @Test
    void rotatedBoxAgainstSegmentAndRect() {
        // A 2 x 2 square turned by 45 degrees around (0, 0); its corners are (0,0), (-1.41,-1.41),
        // (0,-2.83) and (1.41,-1.41).
        double s = Math.sqrt(0.5);
        Bounds box = new Bounds(0, 0, 2, 2, -s, -s);
        assertEquals(new Location(-2 * s, -2 * s), Bounds.getCorners(box)[1]);
        Segment nearCorner = new Segment(new Location(1.2, 0), new Location(1.2, -0.5));
        assertFalse(Bounds.intersects(box, nearCorner, 0.0));
        assertTrue(Bounds.intersects(box, nearCorner, 1.0));
        assertTrue(Bounds.intersects(box, new Rect(-0.5, -1.6, 1, 0.2), 0.0));
        assertFalse(Bounds.intersects(box, new Rect(1.0, -0.5, 1, 0.4), 0.0));
    }
}

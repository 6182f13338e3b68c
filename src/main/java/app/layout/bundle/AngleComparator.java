/*
 * Orders nodes by the angle of their stored points around a fixed center. Points with y at or
 * below centerY come before those with greater y. Among points with greater y, the larger
 * polarAngle comes first, and in the other half the smaller comes first. The points map must hold
 * a Location for every node compared.
 */
package app.layout.bundle;

import app.geom.Location;
import app.reflect.NodeDataMap;

import java.util.Comparator;

class AngleComparator implements Comparator {
    private final double centerX;
    private final double centerY;
    private NodeDataMap points;

    public AngleComparator(NodeDataMap points, double centerX, double centerY) {
        this.points = points;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    private Location getPoint(Object node) {
        return (Location)this.points.get(node);
    }

    public int compare(Object first, Object second) {
        Location firstPoint = this.getPoint(first);
        Location secondPoint = this.getPoint(second);
        if (firstPoint.y <= this.centerY && secondPoint.y > this.centerY) {
            return -1;
        } else if (firstPoint.y > this.centerY && secondPoint.y <= this.centerY) {
            return 1;
        } else {
            double firstAngle = Location.polarAngle(firstPoint.x, firstPoint.y, this.centerX, this.centerY);
            double secondAngle = Location.polarAngle(secondPoint.x, secondPoint.y, this.centerX, this.centerY);
            if (firstPoint.y > this.centerY && secondPoint.y > this.centerY) {
                return firstAngle > secondAngle ? -1 : (firstAngle < secondAngle ? 1 : 0);
            } else {
                return firstAngle > secondAngle ? 1 : (firstAngle < secondAngle ? -1 : 0);
            }
        }
    }
}

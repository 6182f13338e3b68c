/*
 * Holds the shared steps of a circular edge bundler that keeps one NodeInfo record per vertex,
 * linking vertices into chains through prev, next and other neighbors. initNodeInfo fills the
 * nodeInfo map for every vertex of graph and must run before any chain walk, since getNeighbor
 * reads a record without a null check. findMergeNode, getChain and getPath walk those links.
 * routeEdges asks the subclass for control points per edge, turns them into a sampled curve with
 * sampleCurve, and writes the inner points as bends into the edge's slot. bundleEdges separately
 * hands every edge whose bend data has bends to a BundleRouter.
 */
package app.layout.bundle;

import app.data.MapWrappers;
import app.geom.Direction;
import app.geom.Location;
import app.geom.Trig;
import layout.Context;
import layout.LayoutCore;
import app.layout.LayoutSettings;
import layout.Slot;
import app.reflect.Edge;
import app.reflect.EdgeCollection;
import app.reflect.EdgeCursor;
import app.reflect.EdgeIntMap;
import app.reflect.NodeCollection;
import app.reflect.NodeCursor;
import app.reflect.NodeDataMap;
import app.reflect.Vertex;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;

abstract class AbstractEdgeBundler implements LayoutCore {
    /**
     * Direction codes read by getNeighbor: 0 follows prev, 1 follows next, and any other value,
     * such as 2, follows other; the methods below pass the literal bytes.
     */
    protected static final byte DIR_PREV = 0;
    protected static final byte DIR_NEXT = 1;
    protected static final byte DIR_BOTH = 2;
    /**
     * Maps each Vertex to its NodeInfo; getNodeInfo casts the stored value back, so only NodeInfo
     * objects may be put here.
     */
    protected NodeDataMap nodeInfo;
    protected Context graph;
    protected LayoutSettings settings;
    static final Object EDGE_BUNDLING_KEY = "y.layout.circular.BundleLayouter.EDGE_BUNDLING_DPKEY";

    protected boolean isSourceIsolated(Edge edge) {
        Vertex source = edge.getSource();
        return this.isIsolated(source);
    }

    /**
     * A vertex with no NodeInfo counts as not isolated; only a stored record with degree 0 makes
     * it isolated.
     */
    protected boolean isIsolated(Vertex node) {
        return this.getNodeInfo(node) != null && this.getNodeInfo(node).getDegree() == 0;
    }

    /**
     * Mode 0 compares first's prev chain with second's next chain, and any other mode compares
     * both other chains. If either chain holds only its start vertex, that vertex is returned.
     * Otherwise the walk goes along first's chain, starting with first itself, and returns the
     * first vertex found in second's chain. In mode 0, a vertex whose root is in second's chain
     * also counts. For example, chains [a, b, c] and [d, c] give c. The result is null when
     * nothing matches.
     */
    protected Vertex findMergeNode(Vertex first, Vertex second, byte mode) {
        Vertex result = null;
        NodeCollection firstChain;
        NodeCollection secondChain;
        if (mode == 0) {
            firstChain = this.getChain(first, DIR_PREV);
            secondChain = this.getChain(second, DIR_NEXT);
        } else {
            firstChain = this.getChain(first, DIR_BOTH);
            secondChain = this.getChain(second, DIR_BOTH);
        }

        // A hash set makes each membership test constant time while first's chain is walked in
        // order.
        HashSet secondSet = new HashSet(secondChain);
        if (firstChain.size() == 1) {
            result = first;
        } else if (secondChain.size() == 1) {
            result = second;
        } else {
            Iterator iterator = firstChain.iterator();

            while(iterator.hasNext()) {
                Vertex candidate = (Vertex)iterator.next();
                if (mode == 0) {
                    if (secondSet.contains(this.getNodeInfo(candidate).getRoot()) || secondSet.contains(candidate)) {
                        result = candidate;
                        break;
                    }
                } else if (secondSet.contains(candidate)) {
                    result = candidate;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Gives every vertex a fresh NodeInfo(1) and replaces any earlier record, so all chain links
     * start empty.
     */
    protected void initNodeInfo() {
        NodeCursor cursor = this.graph.nodeCursor();

        while(cursor.valid()) {
            Vertex node = cursor.current();
            NodeInfo info = new NodeInfo(1);
            this.nodeInfo.put(node, info);
            cursor.next();
        }

    }

    /**
     * The chain always begins with start and follows one link kind until a vertex has no neighbor,
     * so it assumes the links reach null. A vertex with no neighbor gives a one-element chain,
     * which findMergeNode treats as an immediate match.
     */
    protected NodeCollection getChain(Vertex start, byte direction) {
        NodeCollection chain = new NodeCollection();
        chain.add(start);
        Vertex neighbor = this.getNeighbor(start, direction);

        while(neighbor != null) {
            chain.add(neighbor);
            neighbor = this.getNeighbor(neighbor, direction);
        }

        return chain;
    }

    /**
     * Collects from, then each neighbor in turn, up to and including to, comparing with equals.
     * When from equals to the path is just that vertex. to must be reachable from from in the
     * given direction.
     */
    protected NodeCollection getPath(Vertex from, Vertex to, byte direction) {
        boolean done = false;
        NodeCollection path = new NodeCollection();

        Vertex current = from;
        while(!done) {
            path.add(current);
            if (current.equals(to)) {
                done = true;
            } else {
                current = this.getNeighbor(current, direction);
            }
        }

        return path;
    }

    protected NodeInfo getNodeInfo(Vertex node) {
        return (NodeInfo)this.nodeInfo.get(node);
    }

    protected void setNodeInfo(Vertex node, NodeInfo info) {
        this.nodeInfo.put(node, info);
    }

    /**
     * Selects only edges whose bend data reports bends, so the router sees only those edges. The
     * edge cursor is advanced to its end. When no edge is selected, the router is never run.
     */
    protected void bundleEdges(Context context, EdgeCursor edges, double distance) {
        BundleRouter router = new BundleRouter();
        router.setDistance(distance);
        Object selectionKey = router.createKey();
        EdgeIntMap selection = MapWrappers.createEdgeIntMap();

        boolean anySelected;
        Edge edge;
        for(anySelected = false; edges.valid(); edges.next()) {
            edge = edges.current();
            boolean hasBends = this.getEdgeInfo(context, edge).hasBends();
            if (hasBends) {
                selection.setBool(edge, true);
                anySelected = true;
            }
        }

        if (anySelected) {
            // The selection is registered under the router's own key for this one run and removed
            // afterwards, which leaves the context's data providers as they were.
            context.addDataProvider(selectionKey, selection);
            router.doLayout(context);
            context.removeDataProvider(selectionKey);
        }

    }

    /**
     * A null or empty collection changes nothing. For each edge, control points come from the
     * subclass at the default distance, and routed is taken from the edge's bend data. If
     * sampleCurve returns fewer than three points, as it does for fewer than three control points,
     * the slot is left cleared with no bends.
     */
    protected void routeEdges(Context context, EdgeCollection edges) {
        if (edges != null && !edges.isEmpty()) {
            EdgeCursor cursor = edges.edges();

            while(cursor.valid()) {
                Edge edge = cursor.current();
                EdgeBendData bendData = this.getEdgeInfo(context, edge);
                Location[] controlPoints = this.computeBendPoints(edge, this.settings.getDefaultDistance(), bendData.isRouted());
                Slot slot = context.getSlot(edge);
                // Clearing first means the bends written below replace the old ones instead of
                // being added after them.
                slot.clear();
                ArrayList points = sampleCurve(controlPoints);

                // the end points are omitted, only the inner points become bends
                for(int i = 1; i < points.size() - 1; ++i) {
                    Location point = (Location)points.get(i);
                    slot.addPoint(point.x, point.y);
                }

                cursor.next();
            }

        }
    }

    /**
     * The returned points feed sampleCurve: three give a quadratic Bezier, four or more a clamped
     * B-spline, and fewer give no bends.
     */
    protected abstract Location[] computeBendPoints(Edge edge, double distance, boolean routed);

    /**
     * The vertex must already have a NodeInfo, since the record is read without a null check.
     */
    private Vertex getNeighbor(Vertex node, byte direction) {
        NodeInfo info = this.getNodeInfo(node);
        if (direction == DIR_PREV) {
            return info.getPrev();
        } else {
            return direction == DIR_NEXT ? info.getNext() : info.getOther();
        }
    }

    // Evaluates a uniform cubic B-spline segment of four control points at t.
    private static Location evaluateBSpline(Location[] controlPoints, double t) {
        double divisor = 6.0;
        // The row [t³, t², t, 1] times the basis matrix gives the four blending weights, which sum
        // to 6 and are then divided by divisor. At t = 0 the weights are 1, 4, 1, 0, so the point
        // is (p0 + 4·p1 + p2) / 6.
        double[][] weights = multiplyMatrices(new double[][]{{Math.pow(t, 3.0), Math.pow(t, 2.0), t, 1.0}}, new double[][]{{-1.0, 3.0, -3.0, 1.0}, {3.0, -6.0, 3.0, 0.0}, {-3.0, 0.0, 3.0, 0.0}, {1.0, 4.0, 1.0, 0.0}});
        double[][] xs = new double[][]{{controlPoints[0].x}, {controlPoints[1].x}, {controlPoints[2].x}, {controlPoints[3].x}};
        double x = multiplyMatrices(weights, xs)[0][0] / divisor;
        double[][] ys = new double[][]{{controlPoints[0].y}, {controlPoints[1].y}, {controlPoints[2].y}, {controlPoints[3].y}};
        double y = multiplyMatrices(weights, ys)[0][0] / divisor;
        return new Location(x, y);
    }

    private static Location evaluateQuadraticBezier(Location[] controlPoints, double t) {
        // t = 0 gives p0, t = 1 gives p2, and t = 0.5 gives (p0 + 2·p1 + p2) / 4.
        double x = (1.0D - t) * (1.0D - t) * controlPoints[0].x + 2.0D * (1.0D - t) * t * controlPoints[1].x + t * t * controlPoints[2].x;
        double y = (1.0D - t) * (1.0D - t) * controlPoints[0].y + 2.0D * (1.0D - t) * t * controlPoints[1].y + t * t * controlPoints[2].y;
        return new Location(x, y);
    }

    /**
     * The column count of left must equal the row count of right. The product has left's rows and
     * right's columns.
     */
    private static double[][] multiplyMatrices(double[][] left, double[][] right) {
        double[][] product = new double[left.length][right[0].length];

        for(int row = 0; row < left.length; ++row) {
            for(int column = 0; column < right[0].length; ++column) {
                product[row][column] = 0.0;

                for(int k = 0; k < left[0].length; ++k) {
                    product[row][column] = product[row][column] + left[row][k] * right[k][column];
                }
            }
        }

        return product;
    }

    /**
     * After each removal the scan restarts from the start, and it repeats until a full pass
     * removes nothing. The first point is always kept. The list is changed in place and returned.
     */
    private static ArrayList removeShortSegments(ArrayList points, double minDistance) {
        boolean removed = false;

        do {
            removed = false;

            for(int i = 0; i < points.size() - 1 && !removed; ++i) {
                if (((Location)points.get(i)).distance((Location)points.get(i + 1)) < minDistance) {
                    points.remove(i + 1);
                    removed = true;
                }
            }
        } while(removed);

        return points;
    }

    // Removes points lying closer than minDistance to the first and to the last point.
    private static void trimEnds(ArrayList points, double minDistance) {
        // Lists of fewer than three points stay unchanged. Each pass stops at the first point at
        // least minDistance away, and the end points themselves are kept. If every point lies
        // within minDistance of the first, the forward pass removes all but the first, including
        // the last, and the backward pass is skipped.
        if (points.size() >= 3) {
            Iterator forward = points.iterator();
            Location first = (Location)forward.next();

            while(forward.hasNext() && first.distance((Location)forward.next()) < minDistance) {
                forward.remove();
            }

            if (points.size() >= 3) {
                ListIterator backward = points.listIterator(points.size());
                Location last = (Location)backward.previous();

                while(backward.hasPrevious() && last.distance((Location)backward.previous()) < minDistance) {
                    backward.remove();
                }

            }
        }
    }

    // Recursively splits the range at the point with the largest deviation above the tolerance.
    private static ArrayList simplifyPolyline(ArrayList points, int from, int to, float tolerance) {
        float maxDeviation = 0.0F;
        int splitIndex = from;
        ArrayList result = new ArrayList();

        for(int i = from + 1; i < to; ++i) {
            Location point = (Location)points.get(i);
            Location start = (Location)points.get(from);
            Location end = (Location)points.get(to);
            // The deviation is the value Trig.angle gives for the point against the from and to
            // points, so tolerance is in the same unit.
            float deviation = (float)Trig.angle(point.x, point.y, start.x, start.y, end.x, end.y);
            if (deviation > maxDeviation) {
                maxDeviation = deviation;
                splitIndex = i;
            }
        }

        // Both halves include splitIndex, so each split point appears twice in the joined result.
        // A range with no point above tolerance shrinks to its two ends.
        if (maxDeviation > tolerance) {
            result.addAll(simplifyPolyline(points, from, splitIndex, tolerance));
            result.addAll(simplifyPolyline(points, splitIndex, to, tolerance));
        } else {
            result.add((Location)points.get(from));
            result.add((Location)points.get(to));
        }

        return result;
    }

    // Blends each inner point with its linear interpolation between the two end points.
    static Location[] smoothPoints(ArrayList points, double weight) {
        // A weight of 1 keeps the points as they are, and a weight of 0 spaces the inner points
        // evenly on the straight line between the ends. For example, with (0,0), (5,10), (10,0)
        // and a weight of 0.5, the middle point becomes 0.5·(5,10) + 0.5·(5,0) = (5,5).
        Location[] result = new Location[points.size()];
        int last = points.size() - 1;
        result[0] = (Location)points.get(0);
        result[last] = (Location)points.get(last);
        int i = 1;

        while(i < last) {
            Location point = (Location)points.get(i);
            double x = weight * point.x + (1.0D - weight) * (result[0].x + (double)i / (double)last * (result[last].x - result[0].x));
            double y = weight * point.y + (1.0D - weight) * (result[0].y + (double)i / (double)last * (result[last].y - result[0].y));
            result[i] = new Location(x, y);
            ++i;
        }

        return result;
    }

    static Direction bisectAngle(Direction first, Direction second, double offset) {
        Direction base;
        double angle;
        // Uses whichever order gives angleBetween at most π. The result is rotated from that base
        // by half the angle plus Trig.angleOffset(offset), then normalized.
        if (Direction.angleBetween(first, second) <= Math.PI) {
            angle = Direction.angleBetween(first, second);
            base = first;
        } else {
            angle = Direction.angleBetween(second, first);
            base = second;
        }

        Direction bisector = base.rotate(angle / 2.0 + Trig.angleOffset(offset));
        bisector.normalize();
        return bisector;
    }

    // Two nodes give their midpoint; otherwise the circle center through the first three nodes.
    static Location readBendPoints(NodeCursor cursor, Context context) {
        // Advances the cursor by one or two steps, and only the first three vertices are read. The
        // circle center is where the perpendicular bisectors of first–second and second–third
        // meet.
        if (cursor.size() < 2) {
            return null;
        } else if (cursor.size() == 2) {
            Location first = context.getLocation(cursor.current());
            cursor.next();
            Location second = context.getLocation(cursor.current());
            return Location.midpoint(first, second);
        } else {
            Location first = context.getLocation(cursor.current());
            cursor.next();
            Location second = context.getLocation(cursor.current());
            cursor.next();
            Location third = context.getLocation(cursor.current());
            Location firstMidpoint = Location.midpoint(first, second);
            Direction firstNormal = Direction.perpendicular(new Direction(first, second));
            Location secondMidpoint = Location.midpoint(second, third);
            Direction secondNormal = Direction.perpendicular(new Direction(second, third));
            return Trig.circumcenter(firstMidpoint, firstNormal, secondMidpoint, secondNormal);
        }
    }

    /**
     * The two sizes only set the length of the reference vector, which normalize then discards.
     * The rotation by the angle toward other orients the vector, and the returned point lies
     * length away from node along it.
     */
    static Location computeBendAt(Context context, Vertex node, Vertex other, double firstSize, double secondSize, double length) {
        Location nodeLocation = context.getLocation(node);
        Location otherLocation = context.getLocation(other);
        double halfSize = Math.min(firstSize, secondSize) / 2.0;
        Location reference = new Location(nodeLocation.x + halfSize, nodeLocation.y);
        Direction direction = new Direction(reference, nodeLocation);
        double angle = Direction.angleBetween(direction, new Direction(otherLocation, nodeLocation));
        direction = direction.rotate(angle);
        direction.normalize();
        direction.scale(length);
        return new Location(nodeLocation.x + direction.getX(), nodeLocation.y + direction.getY());
    }

    // Three control points are sampled as a quadratic Bezier curve, more as a clamped cubic B-spline.
    static ArrayList sampleCurve(Location[] controlPoints) {
        ArrayList points = new ArrayList();
        int count = controlPoints.length;
        // Fewer than three control points give an empty list. For three, t runs in steps of 0.01
        // from 0 to 1.
        if (controlPoints.length < 3) {
            return points;
        } else if (count == 3) {
            Location start = evaluateQuadraticBezier(controlPoints, 0.0);
            points.add(start);

            for(double t = 0.01; t <= 1.0; t += 0.01) {
                Location point = evaluateQuadraticBezier(controlPoints, t);
                points.add(point);
            }

            // Samples within 5 of either end are dropped, and the polyline is then reduced to the
            // points whose deviation exceeds 1.
            trimEnds(points, 5.0);
            points = simplifyPolyline(points, 0, points.size() - 1, 1.0F);
            return points;
        } else {
            Location[] segment = new Location[4];

            // Repeating the first control point three times clamps the curve's start: the B-spline
            // of [p0, p0, p0, x] at t = 0 is (p0 + 4·p0 + p0) / 6 = p0.
            for(int i = 0; i < segment.length - 1; ++i) {
                segment[i] = controlPoints[0];
            }

            Location previous = segment[0];
            Location current = null;

            // Runs count + 1 segments, and indices past the end repeat the last point. For four
            // points the last segment is [p2, p3, p3, p3], which at t = 1 gets the weights 0, 1,
            // 4, 1 and ends exactly at p3.
            for(int i = 1; i < controlPoints.length + 2; ++i) {
                if (i < count) {
                    segment[3] = controlPoints[i];
                } else {
                    segment[3] = controlPoints[count - 1];
                }

                // previous is the t = 1 sample of the prior segment, so each joint point is added
                // twice in a row. Each segment then adds ten samples for t = 0.1 to 1.0.
                points.add(previous);

                for(double step = 1.0; step <= 10.0; ++step) {
                    current = evaluateBSpline(segment, step / 10.0);
                    points.add(current);
                }

                previous = current;
                // Shifting the window by one point makes consecutive segments share three control
                // points.
                segment[0] = segment[1];
                segment[1] = segment[2];
                segment[2] = segment[3];
            }

            trimEnds(points, 5.0);
            points = simplifyPolyline(points, 0, points.size() - 1, 1.0F);
            return points;
        }
    }

    private EdgeBendData getEdgeInfo(Context context, Edge edge) {
        // A missing map or a missing entry yields a new EdgeBendData from settings.create(). It is
        // not stored in the map, so later calls get another new object.
        EdgeIntMap bendDataMap = context.getDataProvider(LayoutSettings.EDGE_BEND_KEY);
        if (bendDataMap != null) {
            Object value = bendDataMap.get(edge);
            if (value != null) {
                return (EdgeBendData)value;
            }
        }

        return new EdgeBendData(this.settings.create());
    }
}

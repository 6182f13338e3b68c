/*
 * Scores each label candidate of a set of cells with one number in evaluate. The constructor gives
 * every element a dense index, records its owning cell, sizes six per-candidate arrays and
 * precomputes the alignment and routing terms. The accumulate methods and addPairPenalty then add
 * overlap amounts into the other arrays as the caller finds conflicts. evaluate reads all of them,
 * adds congestion, cell size and relative area, and can blend in a parent Configurator's result.
 * Only elements passed to the constructor can be scored or accumulated.
 */
package app.layout.score;

import app.geom.Bounds;
import app.geom.Direction;
import app.geom.Location;
import app.geom.PointIterator;
import app.geom.Rect;
import app.geom.Segment;
import app.geom.SegmentCursor;
import app.geom.SegmentList;
import app.geom.Trig;
import layout.AreaShape;
import layout.Configurator;
import layout.Connector;
import layout.Context;
import layout.EdgeAttributes;
import layout.Element;
import layout.LabelMetrics;
import layout.LabelShape;
import app.reflect.Edge;
import app.reflect.ItemCursor;
import app.reflect.NodeList;
import app.reflect.Vertex;

import java.util.HashMap;
import java.util.Map;

/**
 * Rates label candidates by a weighted sum of penalty terms, normalized by the
 * sum of the weights. A parent model can be blended into the result.
 */
class CostModel implements Configurator {
    /**
     * Maps each element to its slot in the per-candidate arrays and is filled by countItems.
     * Looking up an element that was not passed to the constructor unboxes null and throws
     * NullPointerException.
     */
    private Map indexByItem = new HashMap();

    /**
     * In evaluate each weight scales one term: distance with node overlap, length with shift
     * overlap, angle with edge overlap, overlap with label overlap, crowd with routing, density
     * with alignment, spacing with inverse cell size, bend with relative area and congestion with
     * the item's congestion. Each weight also adds to the denominator, so with both factors at 1
     * the defaults sum to 14.5.
     */
    private double distanceWeight = 3;
    private double lengthWeight = 3;
    private double angleWeight = 1.5;
    private double overlapWeight = 1.0;
    private double bendWeight = 1.0;
    private double spacingWeight = 2.0;
    private double crowdWeight = 1.0;
    private double densityWeight = 1.0;
    private double congestionWeight = 1.0;
    /**
     * Maps each element to the cell it came from, so evaluate can read that cell's item count.
     */
    private Map itemToCell;

    /**
     * Order matters: countItems must run before the arrays are sized and before initCosts, which
     * looks up every element's index.
     */
    public CostModel(LabelCandidates[] cells, Context env) {
        maxArea = findMaxArea(cells);
        int count = countItems(cells);
        nodeOverlap = new double[count];
        shiftOverlap = new double[count];
        edgeOverlap = new double[count];
        labelOverlap = new double[count];
        alignment = new double[count];
        routing = new double[count];

        initCosts(cells, env);
    }

    public double getDistanceWeight() {
        return distanceWeight;
    }

    public void setDistanceWeight(double weight) {
        this.distanceWeight = weight;
    }

    public double getDensityWeight() {
        return densityWeight;
    }

    public void setDensityWeight(double weight) {
        this.densityWeight = weight;
    }

    public double getAngleWeight() {
        return angleWeight;
    }

    public void setAngleWeight(double weight) {
        this.angleWeight = weight;
    }

    public double getBendWeight() {
        return bendWeight;
    }

    public void setBendWeight(double weight) {
        this.bendWeight = weight;
    }

    public double getSpacingWeight() {
        return spacingWeight;
    }

    public void setSpacingWeight(double weight) {
        this.spacingWeight = weight;
    }

    public double getCrowdWeight() {
        return crowdWeight;
    }

    public void setCrowdWeight(double weight) {
        this.crowdWeight = weight;
    }

    public double getCongestionWeight() {
        return this.congestionWeight;
    }

    public void setCongestionWeight(double weight) {
        this.congestionWeight = weight;
    }

    public double getLengthWeight() {
        return this.lengthWeight;
    }

    public void setLengthWeight(double weight) {
        this.lengthWeight = weight;
    }

    public double getOverlapWeight() {
        return this.overlapWeight;
    }

    public void setOverlapWeight(double weight) {
        this.overlapWeight = weight;
    }

    private double blendFactor = 0.1;
    private static final int DEFAULT_SEGMENT_LIMIT = 40;

    public double getBlendFactor() {
        return blendFactor;
    }

    /**
     * Clamps to [0, 1], so 1.5 becomes 1 and -0.2 becomes 0. A value of 0 turns parent blending
     * off.
     */
    public void setBlendFactor(double blendFactor) {
        if (blendFactor < 0)
            this.blendFactor = 0;
        else if (blendFactor > 1)
            this.blendFactor = 1;
        else
            this.blendFactor = blendFactor;
    }

    /**
     * Each overlap term enters as 1 minus its accumulated amount. It drops to 0 once the amount
     * exceeds 1 and rises above 1 when the amount is negative.
     */
    public double evaluate(Element item) {
        double denominator
            = distanceWeight * item.getDistanceFactor() + angleWeight * item.getAngleFactor() + crowdWeight
            + spacingWeight + bendWeight + densityWeight + congestionWeight
            + lengthWeight + overlapWeight;

        // The denominator is zero when all modes are turned off. We can
        //	short-circuit evaluation at this point.
        if (denominator == 0.0)
            return 0;

        double numerator = (double)item.getCongestion() * congestionWeight;

        int index = ((Integer) indexByItem.get(item)).intValue();

        numerator += routing[index] * crowdWeight;
        numerator += alignment[index] * densityWeight;

        numerator
            += (edgeOverlap[index] > 1 ? 0 : 1 - edgeOverlap[index]) * angleWeight * item.getAngleFactor();
        numerator
            += (nodeOverlap[index] > 1 ? 0 : 1 - nodeOverlap[index]) * distanceWeight * item.getDistanceFactor();
        numerator
            += (shiftOverlap[index] > 1 ? 0 : 1 - shiftOverlap[index]) * lengthWeight;
        // A cell with n items adds spacingWeight / n, so with defaults a cell of 4 items adds 0.5.
        // The candidate's area as a fraction of maxArea scales bendWeight.
        numerator
            += (labelOverlap[index] > 1 ? 0 : 1 - labelOverlap[index]) * overlapWeight
                + 1.0 / ((LabelCandidates) itemToCell.get(item)).getItems().size() * spacingWeight
            + item.getBounds().getWidth() * item.getBounds().getHeight() / maxArea * bendWeight;

        double r = numerator / denominator;

        // With the default blend factor 0.1, a parent result of 0.2 and an own result of 0.6 give
        // 0.02 + 0.54 = 0.56.
        if (parent != null && blendFactor > 0)
            r = parent.evaluate(item) * blendFactor + r * (1 - blendFactor);

        return r;
    }
    /**
     * Distance mismatch at which the alignment score reaches 0.
     */
    private static final double SCALE = 100.0;

    /**
     * An endpoint within DEFAULT_LIMIT plus the preferred distance counts as touching. LARGE_LIMIT
     * is the smallest scale used for farther distances.
     */
    static final double DEFAULT_LIMIT = 15.0;
    static final double LARGE_LIMIT = 100.0;

    /**
     * For edge labels, finds the smallest distance from any corner of the label to any segment of
     * the edge path. It compares that distance with the preferred distance, treating a negative
     * preference as 0. The score is 1 - mismatch / SCALE, or 0 when the mismatch exceeds SCALE: a
     * corner 30 away with a preferred distance of 10 gives 0.8. Other labels score 0.
     */
    private double alignmentScore(Context environment, Element cell) {
        LabelShape shape = cell.getShape();

        if (shape instanceof Connector) {
            Location[] corners = Bounds.getCorners(cell.getBounds());
            double min = Double.MAX_VALUE;
            PointIterator iterator = environment.getPath(lookupEdge(shape, environment)).points();
            // The first point only seeds previous, and each later point closes one segment with
            // it. A one-point path builds no segment, so min stays at Double.MAX_VALUE and the
            // score is 0.
            Location previous = iterator.point();

            iterator.next();
            while (iterator.ok()) {
                Location location = iterator.point();
                Segment side = new Segment(previous, location);

                for (int a = 0; a < corners.length; a++) {
                    double distance = Geometry.segmentPointDistance(side, corners[a]);

                    if (distance < min)
                        min = distance;
                }
                previous = location;
                iterator.next();
            }
            double distance = Math.abs(min - Math.max(0.0, ((Connector)shape).getAttributes().getDistance()));

            return distance > SCALE ? 0.0 : 1 - (distance / SCALE);
        } else
            return 0.0;
    }

    /**
     * Sums the lengths of all segments of the edge path, giving its total length.
     */
    private double pathLength(Context ref, Edge edge) {
        SegmentList list = ref.getPath(edge);
        double total = 0.0;
        SegmentCursor it = list.segments();

        while (it.ok()) {
            total = total + it.segment().getLength();
            it.next();
        }
        return total;
    }

    private double maxArea;

    /**
     * The cast is unchecked, and callers only reach it after testing that the shape is a
     * Connector.
     */
    private static Edge lookupEdge(LabelShape shape, Context environment) {
        return environment.getEdge((Connector) shape);
    }

    /**
     * If both flag groups are restricted, the two penalties are averaged. If only one group is
     * restricted, that group's penalty is used alone. If neither is restricted, the result is 1.0.
     * Shapes other than Connector give 0.0.
     */
    private double routingPenalty(Context refenv, Element cell) {
        LabelShape shape = cell.getShape();

        if (shape instanceof Connector) {
            EdgeAttributes attributes = ((Connector) shape).getAttributes();
            Edge edge = lookupEdge(shape, refenv);
            // true when only some of the placements along the edge are allowed
            boolean node = !(attributes.isAtSource() && attributes.isAtCenter() && attributes.isAtTarget()
                || !attributes.isAtSource() && !attributes.isAtCenter() && !attributes.isAtTarget());
            // true when only some of the sides of the edge are allowed
            boolean edgePart = !(attributes.isLeftOfEdge() && attributes.isRightOfEdge() && attributes.isOnEdge()
                || !attributes.isLeftOfEdge() && !attributes.isRightOfEdge() && !attributes.isOnEdge());

            if (node && edgePart)
                return (endpointPenalty(refenv, edge, cell, attributes)
                    + segmentPenalty(refenv, edge, cell, attributes))
                    * 0.5;
            else if (node)
                return endpointPenalty(refenv, edge, cell, attributes);
            else if (edgePart)
                return segmentPenalty(refenv, edge, cell, attributes);
            else
                return 1.0;
        } else
            return 0.0;
    }

    /**
     * Starts from 1 and multiplies in the label's relative distance to each allowed anchor, then
     * returns 1 minus the product. Lying within limit of an allowed endpoint returns 1.0 at once.
     * Example: a path length of 1000 gives useLimit 200, and a preferred distance of 5 gives limit
     * 20. With only the source allowed and the label 50 from the source node, the factor is 0.25
     * and the result 0.75.
     */
    private double endpointPenalty(Context ref, Edge edge, Element cell, EdgeAttributes attributes) {
        double penalty = 1.0;
        double length = pathLength(ref, edge);
        double limit = DEFAULT_LIMIT + Math.max(0, attributes.getDistance());
        double useLimit = Math.max(LARGE_LIMIT, 0.2 * length);
        Bounds cellBounds = cell.getBounds();

        if (attributes.isAtSource()) {
            double distance
                = Geometry.distanceToBounds(LabelMetrics.nodeShape(ref, edge
                .getSource()), cellBounds);

            if (distance <= limit)
                return 1.0;
            if (distance < useLimit)
                penalty *= distance / useLimit;
        }
        if (attributes.isAtTarget()) {
            double distance
                = Geometry.distanceToBounds(LabelMetrics.nodeShape(ref, edge
                .getTarget()), cellBounds);

            if (distance <= limit)
                return 1.0;
            if (distance < useLimit)
                penalty *= distance / useLimit;
        }
        if (attributes.isAtCenter())
        {
            SegmentList list = ref.getPath(edge);
            // Takes the middle segment by index: a path of 5 points gives floor(4 * 0.5) = 2.
            // Unlike the endpoint factors, this factor is applied at any distance.
            Segment middle = list.getSegment((int) Math.floor((list.pointCount() - 1) * .5));
            double labelDistance = Geometry.boundsPointDistance(cellBounds, Location
                .midpoint(middle.getStart(), middle
                .getEnd()));

            penalty *= labelDistance / useLimit;
        }
        return 1.0 - (penalty);
    }

    /**
     * For several segments, returns the highest grade among segments that lie within limit,
     * overlap the label's box and sit on an allowed side. The grade is 1.0 for a segment aligned
     * with the label and 0.5 otherwise, or 0.0 if no segment qualifies. A single-segment path only
     * checks the side rule.
     */
    private double segmentPenalty(Context ref, Edge edge, Element cell, EdgeAttributes attributes) {
        SegmentList segments = ref.getPath(edge);

        if (segments.segmentCount() > 1) {
            // check if the label bounds overlaps the edge segment, and that
            // it lies on the allowed side of it
            double distance = 0.0;
            // A negative preferred distance falls back to DEFAULT_SEGMENT_LIMIT as the limit.
            // Otherwise the limit is the preferred distance plus 1.02, so 5 gives 6.02.
            double limit = (attributes.getDistance() < 0)
                ? DEFAULT_SEGMENT_LIMIT : attributes.getDistance() + 1.02;
            SegmentCursor iterator = segments.segments();

            while (iterator.ok()) {
                Segment segment = iterator.segment();
                double rawDistance = Geometry.boundsSegmentDistance(cell.getBounds(),
                    segment);

                if (rawDistance < limit
                    && boxesOverlap(cell.getBoundingBox(), segment)
                    && isPassable(cell, segment)) {
                    if (isAligned(segment, cell)) {
                        distance = Math.max(distance, 1.0);
                    } else {
                        distance = Math.max(distance, 0.5);
                    }
                }
                iterator.next();
            }
            return distance;
        } else
            return isPassable(cell, segments.getSegment(0)) ? 1.0
                : 0.0;
    }

    /**
     * Used both as the extent below which a segment counts as flat and as an angle tolerance in
     * degrees.
     */
    private static final double OVERLAP_RATIO = .51;

    /**
     * Tests if the bounding rectangle of the segment overlaps the box. For a
     * flat segment only the axis along the segment is compared.
     */
    private static boolean boxesOverlap(Rect in, Segment edge) {
        Rect edgeRect = edge.getBoundingBox();
        // Touching counts when the box starts first, but strict overlap is needed when the segment
        // starts first.
        boolean xOverlap = in.getX() < edgeRect.getX()
            ? in.getX() + in.getWidth() >= edgeRect
                .getX()
            : edgeRect.getX() + edgeRect.getWidth() > in.getX();
        boolean yOverlap = in.getY() < edgeRect.getY()
            ? in.getY() + in.getHeight() >= edgeRect
                .getY()
            : edgeRect.getY() + edgeRect.getHeight() > in.getY();

        // Example: a flat segment spanning x 0 to 50 and a box spanning x 40 to 60 give true
        // whatever their y ranges. For slanted segments, overlap on either axis is enough.
        if (edgeRect.getHeight() < OVERLAP_RATIO)
            return xOverlap;
        else if (edgeRect.getWidth() < OVERLAP_RATIO)
            return yOverlap;
        else
            return xOverlap || yOverlap;
    }

    /**
     * Tests whether the segment runs parallel to the baseline of the cell,
     * within OVERLAP_RATIO degrees.
     */
    private static boolean isAligned(Segment segment, Element cell) {
        Bounds bounds = cell.getBounds();

        // An unrotated label counts as aligned with every segment, without examining the segment.
        if (bounds.getUpX() == 0.0 && bounds.getUpY() == -1.0)
            // bounds are not rotated
            return true;
        else
        {
            // (-upY, upX) is the up vector turned a quarter, which is the baseline direction.
            // Angles near 0, 180 or 360 degrees mean the segment runs parallel in either
            // direction.
            double degrees = Trig.toDegrees(Direction
                .angleBetween(segment.getDirection(), new Direction(-bounds.getUpY(), bounds.getUpX())));

            return degrees < OVERLAP_RATIO
                || Math.abs(degrees - 180.0) < OVERLAP_RATIO
                || Math.abs(degrees - 360.0) < OVERLAP_RATIO;
        }
    }


    /**
     * Overlapping the segment is allowed only when isOnEdge is set. Segments whose vertical change
     * is at most OVERLAP_RATIO count as horizontal and are compared by the anchor's x against the
     * segment start. Other segments are oriented upward and tested with orientation.
     */
    private static boolean isPassable(Element cell, Segment segment) {
        // only edge labels are bound to a side of their edge
        if (!(cell.getShape() instanceof Connector))
            return true;

        EdgeAttributes attributes = ((Connector) cell.getShape()).getAttributes();
        Bounds bounds = cell.getBounds();
        Location position = bounds.getAnchor();
        boolean leftward = segment.getDeltaX() < 0.0;
        boolean rightward = segment.getDeltaX() > 0.0;
        // A vertical direction needs more than OVERLAP_RATIO of change, while a horizontal
        // direction needs any nonzero change.
        boolean upward = segment.getDeltaY() < -OVERLAP_RATIO;
        boolean downward = segment.getDeltaY() > OVERLAP_RATIO;
        boolean horizontal = !upward && !downward;
        boolean pathFromSource = attributes.isRelativeSide();
        boolean pathToTarget = attributes.isUpperSide();
        boolean referenceToLeft = attributes.isLowerSide();
        boolean exitEndpoint = attributes.isLeftOfEdge();
        boolean enterEndpoint = attributes.isRightOfEdge();
        boolean overlap = attributes.isOnEdge();

        if (Bounds.intersects(bounds, segment, -1.02))
            // the label overlaps the segment
            return overlap;
        else if (horizontal) {
            // compare the label anchor with the segment start along the x axis
            double targetX = position.x;
            double endpointX = segment.getStart().x;
            return exitEndpoint && pathToTarget && targetX < endpointX
                || exitEndpoint && referenceToLeft && targetX > endpointX
                || exitEndpoint && pathFromSource && rightward && targetX < endpointX
                || exitEndpoint && pathFromSource && leftward && targetX > endpointX
                || enterEndpoint && pathToTarget && targetX > endpointX
                || enterEndpoint && referenceToLeft && targetX < endpointX
                || enterEndpoint && pathFromSource && rightward && targetX > endpointX
                || enterEndpoint && pathFromSource && leftward && targetX < endpointX;
        } else {

            // Orders the endpoints so the line always runs upward, so the sign of orientation
            // means the same side for upward and downward segments.
            Location startSegment = upward ? segment.getStart()
                : segment.getEnd();
            Location endSegment = upward ? segment.getEnd()
                : segment.getStart();
            // which side of the segment the label anchor lies on
            boolean collides
                = orientation(startSegment.x, startSegment
                .y, endSegment.x, endSegment
                .y, position.x, position.y)
                > 0;

            if (collides) {
                if (pathToTarget && exitEndpoint
                    || referenceToLeft && exitEndpoint
                    || pathFromSource && upward && exitEndpoint
                    || pathFromSource && downward && enterEndpoint)
                    return true;
            } else {
                if (pathToTarget && enterEndpoint
                    || referenceToLeft && enterEndpoint
                    || pathFromSource && upward && enterEndpoint
                    || pathFromSource && downward && exitEndpoint)
                    return true;
            }
        }
        return false;
    }

    /**
     * Returns the sign of the cross product of (q - p) and (r - p). With p (0,0), q (10,0) and r
     * (0,5) the value is -50, so the result is -1. For a collinear r the result is -1 behind p, 0
     * from p to q inclusive and 1 beyond q.
     */
    static int orientation(double px, double py, double qx, double qy,
                           double rx, double ry) {
        double Lx = qx - px;
        double Ly = qy - py;
        double Rx = rx - px;
        double Ry = ry - py;
        double determinant = (Rx * Ly - Ry * Lx);

        // r lies on the line through p and q
        if (determinant == 0) {
            determinant = (Rx * Lx + Ry * Ly);
            if (determinant > 0) {
                // Example: r (5,0) gives (5 - 10) * 10 = -50 and so 0, while r (15,0) gives 50 and
                // so 1.
                determinant = (Rx - Lx) * Lx + (Ry - Ly)
                              * Ly;
                if (determinant < 0) // r lies between p and q
                    determinant = 0.0;
            }
        }
        return (determinant < 0) ? -1 : (determinant > 0) ? 1 : 0;
    }


    /**
     * Stores the alignment score and the routing penalty of every candidate.
     */
    private void initCosts(LabelCandidates[] cells, Context refenv) {
        for (int i = 0; i < cells.length; i++)
        for (ItemCursor iterator = cells[i].getItems().cursor(); iterator
            .valid();) {
            Element cell = (Element) iterator.current();
            int index = ((Integer) indexByItem.get(cell)).intValue();

            alignment[index] = alignmentScore(refenv, cell);
            routing[index] = routingPenalty(refenv, cell);
            iterator.next();
        }
    }

    /**
     * Assigns consecutive indices in cell order, then item order, and returns the total, which
     * sizes every array. An element listed twice keeps its last index and cell but still uses two
     * slots.
     */
    private int countItems(LabelCandidates[] cells) {
        itemToCell = new HashMap();
        int count = 0;

        for (int i = 0; i < cells.length; i++) {
            for (ItemCursor iterator = cells[i].getItems().cursor(); iterator
                    .valid();) {
                Element cell = (Element) iterator.current();

                indexByItem.put(cell, new Integer(count++));
                itemToCell.put(cell, cells[i]);
                iterator.next();
            }
        }
        return count;
    }

    void accumulateDistance(Element cell, Vertex node, Rect box) {
        int index = ((Integer) indexByItem.get(cell)).intValue();
        double after = Distances.overlapWithRect(cell.getBounds(), box);

        nodeOverlap[index] += after;
    }

    /**
     * Measures the given bounds, not the element's own, against the rectangle.
     */
    void accumulateSpacing(Element cell, Bounds bounds, Rect row) {
        int index = ((Integer) indexByItem.get(cell)).intValue();
        double distance = Distances.overlapWithRect(bounds, row);

        labelOverlap[index] += distance;
    }

    void accumulateShift(Element cell, Vertex node, Rect source, Rect range) {
        int index = ((Integer) indexByItem.get(cell)).intValue();
        Bounds position = cell.getBounds();
        double shift0 = Distances.overlapWithRect(position, source);
        double shift1 = Distances.overlapWithRect(position, range);

        // Adds the change in overlap from source to range, so this total can fall below 0.
        shiftOverlap[index] += shift1 - shift0;
    }

    /**
     * Halving applies only when the edge's graph is a Context that maps this label to the same
     * edge.
     */
    void accumulateLength(Element cell, Edge edge, Segment delta) {
        int index = ((Integer) indexByItem.get(cell)).intValue();
        double distance = Distances.overlapWithSegment(cell.getBounds(), delta);

        if (cell.getShape() != null
            && cell.getShape() instanceof Connector) {
            Connector label = (Connector) cell
                .getShape();

            // overlapping the label's own edge counts half
            if (edge.getGraph() != null
                && edge.getGraph() instanceof Context
                && edge.equals(((Context) edge
                .getGraph()).getEdge(label))) {
                distance /= 2.0;
            }
        }
        edgeOverlap[index] += distance;
    }

    /**
     * Edge labels are charged the full overlap and area-shape labels 0.33 of it. Other shapes are
     * not charged.
     */
    void accumulateDensity(Element cell, Bounds other, Segment edgeSegment) {
        double distance = Distances.overlapWithSegment(other, edgeSegment);
        int index = ((Integer) indexByItem.get(cell)).intValue();

        if (cell.getShape() instanceof Connector) {
            labelOverlap[index] += distance;
            return;
        }
        if (cell.getShape() instanceof AreaShape) {
            labelOverlap[index] += distance * 0.33;
        }
    }

    /**
     * Adds a fixed 0.1 to both elements whenever the penalty exceeds 0.5, whatever its size. About
     * ten such pairs drive evaluate's overlap term to 0.
     */
    void addPairPenalty(Element a, Element b, double penalty) {
        if (penalty > .5) {
            labelOverlap[((Integer) indexByItem.get(a)).intValue()] += .1;
            labelOverlap[((Integer) indexByItem.get(b)).intValue()] += .1;
        }
    }

    /**
     * Per-candidate totals indexed through indexByItem, each as long as the item count.
     */
    private double[] nodeOverlap, shiftOverlap, edgeOverlap, labelOverlap, alignment, routing;

    /**
     * Uses only the first item of each non-empty cell and returns 0 when every cell is empty.
     */
    private double findMaxArea(LabelCandidates[] cells) {
        double area = 0.0;
        double maxArea = 0.0;

        for (int k = 0; k < cells.length; k++) {
            NodeList elems = cells[k].getItems();

            if (!elems.isEmpty()) {
                Element first = (Element) elems.first();

                area = first.getBounds().getWidth()
                       * first.getBounds().getHeight();
                if (area > maxArea)
                    maxArea = area;
            }
        }
        return maxArea;
    }


    /**
     * Optional model that evaluate blends in by blendFactor. Null disables blending.
     */
    private Configurator parent;

    public void setParent(Configurator parent) {
        this.parent = parent;
    }
}

/*
 * Splits an edge at a point so a new vertex can sit on it: findEdgeAt picks the edge under the
 * point, reroute reconnects that edge to the new vertex and adds a copied view as a second edge,
 * divides bends and items between the two views, then lets routeIfEnabled trim bends that fall
 * inside the new vertex's port. The active flag gates that trimming step, and canRoute limits it
 * to certain view types. It also paints a highlighted copy of an edge and computes an edge's
 * whole-pixel bounds.
 */
package app.table;

import app.geom.Bounds;
import app.geom.Location;
import app.geom.Trig;
import app.reflect.Edge;
import app.reflect.EdgeSnapshot;
import app.reflect.Vertex;
import app.hierarchy.HierarchyManager;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class EdgeRouter {
    /**
     * Attribute key under which the hierarchy manager stores an inter-edge's target port;
     * updateSourceEdge moves it to the new edge.
     */
    private static final String TARGET_PORT_KEY = "HierarchyManager.InterEdgeData.TARGET_PORT";
    private static final long keySeed =
            LongTable.combine(2548197946802445049L, -1091918700643050627L, null)
                    .advance(264995621843832L);
    private boolean enabled = true;
    private boolean active;
    /**
     * Filled on first use in canRoute so the class is looked up by name only once.
     */
    static Class cachedStyleClass;

    RouteHandler createRouteHandler() {
        return new RouteHandler(this, null);
    }

    /**
     * state must be a RouteHandler; the edge passed on is null when nothing splittable lies at (x,
     * y).
     */
    void updateBendAt(GraphModel model, double x, double y, Highlighter state) {
        Location point = new Location(x, y);
        Edge edge = this.findEdgeAt(model, point);
        ((RouteHandler) state).updateBend(model.getDiagram(), edge, point);
    }

    protected void paintPortHighlight(Graphics2D graphics,
                                      NodeView nodeView,
                                      Location location) {
        // Builds a separate Diagram from copies of the end ports and of the view, so the wrapped
        // coordinates and highlighted flag are set on the copy; a self-loop adds only the source
        // port.
        Diagram tempDiagram = new Diagram();
        tempDiagram.addVertex(nodeView.sourcePort().copy());
        if (!nodeView.getEdge().isSelfLoop()) tempDiagram.addVertex(nodeView.targetPort().copy());
        NodeView viewCopy = nodeView.copy();
        viewCopy.setSourceCoordinates(new CoordinateSource(viewCopy.sourceCoordinates()));
        viewCopy.setTargetCoordinates(new CoordinateSource(viewCopy.targetCoordinates()));
        tempDiagram.addEdge(tempDiagram.getSourceVertex(), tempDiagram.getTargetVertex(), viewCopy);
        viewCopy.setHighlighted(true);
        viewCopy.paint(graphics);
    }

    protected Rectangle computeBounds(NodeView view, Location point) {
        // Negative width and height mark the rectangle as empty before the view and both ports
        // extend it.
        Rectangle2D.Double bounds = new Rectangle2D.Double(0.0D, 0.0D, -1.0D, -1.0D);
        view.extendBounds(bounds);
        view.sourcePort().extendBounds(bounds);
        view.targetPort().extendBounds(bounds);
        // Flooring the minimum and taking the ceiling of the maximum covers fractional edges: x
        // from 1.2 to 3.5 gives x 1 and width 3.
        int minX = (int) Math.floor(bounds.getX());
        int minY = (int) Math.floor(bounds.getY());
        int maxX = (int) Math.ceil(bounds.getX() + bounds.getWidth());
        int maxY = (int) Math.ceil(bounds.getY() + bounds.getHeight());
        return new Rectangle(minX, minY, maxX - minX, maxY - minY);
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the hit edge only if it belongs to the model's diagram and the point lies outside
     * both end areas; otherwise null.
     */
    protected Edge findEdgeAt(GraphModel diagramModel, Location location) {
        double x = location.getX();
        double y = location.getY();
        Edge edge = EdgeRouter.hitTest(diagramModel, x, y);
        Diagram diagram = diagramModel.getDiagram();
        if (edge != null && edge.getGraph() == diagram) {
            NodeView view = diagram.nodeOf(edge);
            BendPort sourceBend = BendPort.sourceBendOf(view);
            // The first end area is the source bend when there is one, otherwise the source
            // vertex's port; the second uses the target bend or the target vertex's port.
            if (sourceBend == null ?
                    !diagram.portOf(edge.getSource()).contains(x, y) :
                    !sourceBend.contains(x, y)) {
                BendPort targetBend = BendPort.targetBendOf(view);
                if (targetBend == null ?
                        !diagram.portOf(edge.getTarget()).contains(x, y) :
                        !targetBend.contains(x, y)) {
                    return edge;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Maps any hit to its edge: a direct edge hit is returned as is, while a bend hit counts only
     * when the edge view is visible and contains the point. The hit result counts a hit on a
     * segment as an edge hit and records no edge ends.
     */
    private static Edge hitTest(GraphModel diagramModel, double x, double y) {
        HitResult hitResult = probeHit(diagramModel, x, y);
        if (hitResult.getHitEdge() != null) {
            return hitResult.getHitEdge();
        } else if (hitResult.getHitBend() != null) {
            NodeView nodeView = hitResult.getHitBend().getOwner();
            Edge edge = nodeView.getEdge();
            return nodeView.isVisible() && nodeView.containsPoint(x, y) ?
                    edge :
                    null;
        } else {
            return null;
        }
    }

    protected void reroute(Diagram diagram, Edge edge, Location point, Vertex newEndpoint) {
        // The finally block ends the update even when rerouting throws, keeping beginUpdate and
        // endUpdate paired.
        diagram.beginUpdate();

        try {
            this.rerouteEdge(diagram, edge, point, newEndpoint);
        } finally {
            diagram.endUpdate();
        }

    }

    private void rerouteEdge(Diagram diagram, Edge edge, Location point, Vertex newEndpoint) {
        boolean guard = Port.GUARD;
        // Gives the diagram a snapshot of the edge taken before any change is made.
        diagram.restore(new EdgeSnapshot(edge).capture());
        NodeView originalView = diagram.nodeOf(edge);
        // Records each item's bounds before splitting so each item can later go to whichever half
        // lies closer to where it was; when Port.GUARD is set, only the first item is read.
        Bounds[] bounds = new Bounds[originalView.labelCount()];
        int i = 0;

        while (i < bounds.length) {
            bounds[i] = originalView.getLabel(i).getScreenBounds();
            ++i;
            if (guard) {
                break;
            }
        }

        NodeView duplicatedView = originalView.copy();
        // Segment k runs from bend k-1 to bend k, with segment 0 starting at the source port and
        // the last one ending at the target port.
        int segmentIndex = this.findNearestSegment(originalView, point);
        Location adjustedPoint;
        boolean newViewIsSrc;
        // Splits the bends of the edge between the original and the duplicated view.
        directionSet:
        {
            directionCheck:
            {
                pointsSplit:
                {
                    if (segmentIndex > -1) {
                        // Curved polylines get the point projected onto that segment; other views
                        // keep the point as given.
                        adjustedPoint = computeBendPoint(diagram, edge, originalView, segmentIndex, point);
                        updateSourceEdge(diagram, edge, newEndpoint, duplicatedView);
                        boolean isSource = edge.getTarget() == newEndpoint;
                        NodeView sourceView = isSource ? originalView : duplicatedView;
                        NodeView targetView = isSource ? duplicatedView : originalView;
                        // On the first segment the source-side view gets clearEndpoint and the
                        // removal loops are skipped, so neither view loses bends.
                        if (segmentIndex < 1) {
                            sourceView.clearEndpoint();
                            if (!guard) {
                                break pointsSplit;
                            }
                        }

                        // Likewise on the last segment, whose index equals the bend count, the
                        // target-side view gets clearEndpoint.
                        if (segmentIndex > originalView.pointCount() - 1) {
                            targetView.clearEndpoint();
                            if (!guard) {
                                break pointsSplit;
                            }
                        }

                        // Removes source-side bends from the last index down to segmentIndex, then
                        // the target side's bends below segmentIndex. With 4 bends and segment 2,
                        // the source side keeps bends 0 and 1 and the target side keeps 2 and 3.
                        // Removing from the highest index down keeps the remaining indices valid.
                        i = sourceView.pointCount();

                        while (true) {
                            int remaining = i;
                            i = remaining - 1;
                            if (remaining > segmentIndex) {
                                sourceView.removePoint(sourceView.getPoint(i));
                                if (guard) {
                                    break;
                                }
                                continue;
                            }
                            i = segmentIndex;
                            break;
                        }

                        do {
                            int remaining = i;
                            i = remaining - 1;
                            if (remaining <= 0) {
                                break pointsSplit;
                            }

                            targetView.removePoint(targetView.getPoint(i));
                            if (guard) {
                                break directionCheck;
                            }
                        } while (!guard);
                    }

                    // Reached when no segment was found: the point is used unchanged and the edge
                    // is still reconnected.
                    adjustedPoint = point;
                    updateSourceEdge(diagram, edge, newEndpoint, duplicatedView);
                }

                // Which view is on the source side depends on whether the reconnected edge now
                // starts at the new vertex.
                if (edge.getTarget() == newEndpoint) {
                    newViewIsSrc = true;
                    break directionSet;
                }
            }

            newViewIsSrc = false;
        }

        NodeView sourceView = newViewIsSrc ? originalView : duplicatedView;
        NodeView targetView = newViewIsSrc ? duplicatedView : originalView;
        Port port = diagram.portOf(newEndpoint);
        // A split point outside the new vertex's port is replaced by the port's offset
        // coordinates, so both halves meet at the vertex.
        if (!port.contains(adjustedPoint.getX(), adjustedPoint.getY())) {
            adjustedPoint = new Location(port.getOffsetX(), port.getOffsetY());
        }

        // Both halves meet at the same point, one edge starting there and the other ending there,
        // and the bends at those inner ends are cleared.
        diagram.setSourcePoint(targetView.getEdge(), adjustedPoint);
        diagram.setTargetPoint(sourceView.getEdge(), adjustedPoint);
        BendPort.setSourceBend(null, targetView);
        BendPort.setTargetBend(null, sourceView);
        // Items are visited from the last index down so removeItem does not shift indices still to
        // come. Each item stays, with a point projected from its old bounds, in the view whose
        // copy is nearer those bounds, and is dropped from the other; old position (0, 0) with
        // copies at (3, 4) and (1, 1) gives 25 against 2, so the duplicated view keeps it. Ties
        // keep it in the original view.
        i = bounds.length;

        while (true) {
            int remaining = i;
            i = remaining - 1;
            if (remaining <= 0) {
                break;
            }

            EdgeItem sourceItem = originalView.getLabel(i);
            EdgeItem targetItem = duplicatedView.getLabel(i);
            if (guard) {
                return;
            }

            if (squaredDistance(bounds[i], sourceItem.getScreenBounds()) > squaredDistance(bounds[i], targetItem.getScreenBounds())) {
                targetItem.addPoint(targetItem.projectOnto(bounds[i]));
                originalView.remove(sourceItem);
                if (!guard) {
                    continue;
                }
            }

            sourceItem.addPoint(sourceItem.projectOnto(bounds[i]));
            duplicatedView.remove(targetItem);
            if (guard) {
                break;
            }
        }

        // Each half then gets its own chance to trim bends inside the new vertex's port.
        this.routeIncoming(diagram, edge, newEndpoint);
        this.rerouteTarget(diagram, duplicatedView.getEdge(), newEndpoint);
    }

    /**
     * Reconnects the edge to newVertex and adds view as a second edge between newVertex and the
     * old end. Inter-edges of a hierarchy go through the hierarchy manager: when one end is the
     * opposite group itself, the edge is reconnected and the new edge added directly; otherwise
     * the new edge is also relinked to the target group and any target-port attribute moves from
     * the old edge to the new one.
     */
    private static void updateSourceEdge(Diagram diagram, Edge edge, Vertex newVertex, NodeView view) {
        long key = keySeed ^ 0x8ea8fe4e78dL;
        boolean guard = Port.GUARD;
        HierarchyManager hierarchyManager = diagram.getHierarchy();
        if (hierarchyManager != null && hierarchyManager.isInterEdge(edge)) {
            if (edge.getTarget() == hierarchyManager.getRealTarget(edge)) {
                Vertex source = edge.getTarget();
                hierarchyManager.reconnect(edge, hierarchyManager.getRealSource(edge), newVertex);
                diagram.addEdge(newVertex, source, view);
                if (!guard) {
                    return;
                }
            }

            if (edge.getSource() == hierarchyManager.getRealSource(edge)) {
                Vertex target = edge.getSource();
                hierarchyManager.reconnect(edge, newVertex, hierarchyManager.getRealTarget(edge));
                diagram.addEdge(target, newVertex, view);
                if (!guard) {
                    return;
                }
            }

            Object value = hierarchyManager.dataOf(edge).getData(TARGET_PORT_KEY);
            Vertex targetGroup = hierarchyManager.getRealTarget(edge);
            Vertex source = edge.getTarget();
            hierarchyManager.reconnect(edge, hierarchyManager.getRealSource(edge), newVertex);
            Edge newEdge = diagram.addEdge(newVertex, source, view);
            hierarchyManager.relink(newEdge, newVertex, targetGroup);
            if (value == null) {
                return;
            }

            hierarchyManager.dataOf(edge).setData(TARGET_PORT_KEY, null);
            hierarchyManager.dataOf(newEdge).setData(TARGET_PORT_KEY, value);
            if (!guard) {
                return;
            }
        }

        // Edges outside a hierarchy are reattached from their source to newVertex, and
        // the copied view joins newVertex to the old target.
        Vertex oldSource = edge.getTarget();
        diagram.reattach(edge, edge.getSource(), newVertex);
        diagram.addEdge(newVertex, oldSource, view);
    }

    /**
     * Only compared, so the square root is skipped: (0, 0) and (3, 4) give 25.
     */
    private static double squaredDistance(Bounds left, Bounds right) {
        Location leftPoint = left.location();
        Location rightPoint = right.location();
        double dx = rightPoint.getX() - leftPoint.getX();
        double dy = rightPoint.getY() - leftPoint.getY();
        return dx * dx + dy * dy;
    }

    /**
     * Walks the path from the source port coordinate through each bend and returns the index of
     * the segment nearest the location, the final segment to the target port having an index equal
     * to the bend count. Strict comparisons keep the earlier segment on ties.
     */
    protected int findNearestSegment(NodeView nodeView, Location location) {
        boolean guard = Port.GUARD;
        double x = location.getX();
        double y = location.getY();
        double min = Double.POSITIVE_INFINITY;
        int foundIt = -1;
        int idx = 0;
        PortCoordinates coords = nodeView.sourceCoordinates();
        Port port = nodeView.sourcePort();
        double prevX = coords.xOf(port);
        double prevY = coords.yOf(port);
        PathCursor cursor = nodeView.getCursor();

        while (true) {
            if (cursor.hasNext()) {
                PathPoint point = cursor.next();
                double px = point.getX();
                double py = point.getY();
                double dist = Line2D.ptSegDistSq(prevX, prevY, px, py, x, y);
                if (min > dist) {
                    foundIt = idx;
                    min = dist;
                }
                prevX = px;
                prevY = py;

                cursor.advance();
                ++idx;
                if (!guard) {
                    continue;
                }
            }

            coords = nodeView.targetCoordinates();
            port = nodeView.targetPort();
            if (min > Line2D.ptSegDistSq(prevX, prevY, coords.xOf(port), coords.yOf(port), x, y)) {
                foundIt = idx;
            }

            // -1 remains only if no segment distance is below positive infinity.
            return foundIt;
        }
    }

    /**
     * Projects the location onto segment number segment, measured from the source location through
     * the bends to the target location; self-loops and views other than CurvedPolyline return the
     * location unchanged.
     */
    private static Location computeBendPoint(Diagram diagram, Edge link, NodeView sourceView, int segment, Location location) {
        boolean guard = Port.GUARD;
        double x = location.getX();
        double y = location.getY();
        if (!link.isSelfLoop() && sourceView instanceof CurvedPolyline) {
            Location previous = diagram.getSourceLocation(link);
            int idx = 0;
            PathCursor cursor = sourceView.getCursor();
            Location current;

            while (true) {
                if (cursor.hasNext()) {
                    PathPoint pathPoint = cursor.next();
                    current = new Location(pathPoint.getX(), pathPoint.getY());
                    if (guard) {
                        break;
                    }

                    if (segment == idx) {
                        return Trig.nearestPointOnSegment(x, y, previous.getX(), previous.getY(), current.getX(), current.getY());
                    }

                    previous = current;
                    cursor.advance();
                    ++idx;
                    continue;
                }

                // An index past the last bend selects the final segment, which ends at the target
                // location.
                current = diagram.getTargetLocation(link);
                break;
            }

            return Trig.nearestPointOnSegment(x, y, previous.getX(), previous.getY(), current.getX(), current.getY());
        } else {
            return location;
        }
    }

    /**
     * Separate hooks let subclasses treat the original and the duplicated edge differently; both
     * default to routeIfEnabled.
     */
    protected void routeIncoming(Diagram graph, Edge edge, Vertex vertex) {
        this.routeIfEnabled(graph, edge, vertex);
    }

    protected void rerouteTarget(Diagram graph, Edge edge, Vertex vertex) {
        this.routeIfEnabled(graph, edge, vertex);
    }

    private void routeIfEnabled(Diagram graph, Edge edge, Vertex vertex) {
        // Trimming happens only while active is set and canRoute accepts the edge; the enabled
        // flag is not consulted here.
        if (isActive() && canRoute(graph, edge, vertex))
            attachToPorts(graph, edge, vertex);
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * CurvedPolyline views always qualify; a ServiceLookup view qualifies when its key resolves to
     * a LabelNode or NodeMarker, and any other view does not.
     */
    protected boolean canRoute(Diagram graph, Edge edge, Vertex vertex) {
        long key = keySeed ^ 0x5de454bde491L;
        NodeView nodeView = graph.nodeOf(edge);
        if (nodeView instanceof CurvedPolyline) return true;
        else if (nodeView instanceof ServiceLookup) {
            Object service = ServiceLookup.getInstance().lookup(((ServiceLookup) nodeView).getKey(),
                    cachedStyleClass == null
                            ? (cachedStyleClass = EdgeRouter.loadClass("app.table.PathStyle"))
                            : cachedStyleClass);
            return !(service instanceof LabelNode) && !(service instanceof NodeMarker) ? false : true;
        }
        return false;
    }

    /**
     * Removes bends lying inside the vertex's port, moving the edge's end onto each removed bend.
     * When the vertex is the edge's source and there is no source bend, it walks forward from the
     * first bend moving the source point; otherwise, with no target bend, it walks backward using
     * rewind and retreat, moving the target point. A walk stops at the first bend outside the
     * port, when the point count reaches getMinPointCount, or when removePoint returns null.
     */
    protected void attachToPorts(Diagram diagram, Edge edge, Vertex vertex) {
        boolean guard = Port.GUARD;
        NodeView nodeView = diagram.nodeOf(edge);
        Port sourcePort = diagram.portOf(vertex);
        if (edge.getSource() == vertex) {
            if (BendPort.sourceBendOf(nodeView) != null) {
                return;
            }

            PathCursor cursor = nodeView.getCursor();

            do {
                if (!cursor.hasNext() || nodeView.pointCount() <= nodeView.getMinPointCount()) {
                    return;
                }

                PathPoint current = cursor.next();
                if (!sourcePort.contains(current.getX(), current.getY())) {
                    return;
                }

                diagram.setSourcePoint(edge, current.getLocation());
                if (nodeView.removePoint(current) == null) {
                    return;
                }

                cursor.advance();
            } while (!guard);
        }

        if (BendPort.targetBendOf(nodeView) == null) {
            PathCursor cursor = nodeView.getCursor();
            cursor.rewind();

            do {
                if (!cursor.hasNext() || nodeView.pointCount() <= nodeView.getMinPointCount()) {
                    return;
                }

                PathPoint current = cursor.next();
                if (!sourcePort.contains(current.getX(), current.getY())) {
                    return;
                }

                diagram.setTargetPoint(edge, current.getLocation());
                if (nodeView.removePoint(current) == null) {
                    return;
                }

                cursor.retreat();
            } while (!guard);
        }
    }

    private static HitResult probeHit(GraphModel model, double x, double y) {
        return model.hitTest(x, y, -1, true);
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
     * message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

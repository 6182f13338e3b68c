/*
 * Receives pairs of objects and marks through the handler each label that intersects an edge
 * segment. A pair is examined only if it holds an Element and a LabeledSegment, in either order.
 * When translate is set, an edge label whose edge shares a group with the segment's edge in either
 * group mapper is ignored. An attached label never conflicts with its own edge.
 */
package app.layout.score;

import app.geom.Bounds;
import app.geom.Visitor;
import layout.CacheKeys;
import layout.Connector;
import layout.Context;
import layout.Element;
import app.reflect.Edge;
import app.reflect.DataMap;
import app.reflect.ValueMap;
import app.util.Ticker;

class ConflictVisitor implements Visitor {
    private final Ticker ticker;
    private int counter = 20;

    ConflictVisitor(Context refEnv, boolean translate, DataMap onConflicts) {
        this.translate = translate;
        lookIn = refEnv;
        handler = onConflicts;
        ticker = Ticker.of(refEnv);
    }

    public void visit(Object o1, Object o2) {
        // The test reads the counter before decrementing it, so the ticker fires on every 21st
        // visit.
        if (counter-- == 0){
            ticker.tick();
            counter = 20;
        }

        Element vcCell = null;
        LabeledSegment edge = null;

        if (o1 instanceof Element) {
            vcCell = (Element) o1;
        } else if (o1 instanceof LabeledSegment) {
            edge = (LabeledSegment) o1;
        }
        // When both objects are elements or both are segments, the second overwrites the first and
        // the other stays null, so nothing is checked.
        if (o2 instanceof Element) {
            vcCell = (Element) o2;
        } else if (o2 instanceof LabeledSegment) {
            edge = (LabeledSegment) o2;
        }
        if (vcCell != null && edge != null) {
            if (translate && edge.getLabel() instanceof Edge && vcCell.getShape() instanceof Connector) {
                Edge edgeRef = edge.getLabel();
                ValueMap map = lookIn.getDataProvider(CacheKeys.SOURCE_GROUPS_KEY);
                Object object1 = map.get(edgeRef);

                if (object1 != null && object1.equals(map.get(
                    lookIn.getEdge((Connector) vcCell.getShape()))))
                    return;
                map = lookIn.getDataProvider(CacheKeys.TARGET_GROUPS_KEY);
                if ((object1 = map.get(edgeRef)) != null &&
                    object1.equals(map.get(lookIn.getEdge((Connector) vcCell.getShape()))))
                    return;
            }
            if (vcCell.isAttached() && vcCell.getShape() instanceof Connector && lookIn.getEdge((Connector) vcCell.getShape()) == edge.getLabel())
                // the label does not conflict with a segment of its own edge
                return;

            // Intersection within a 0.001 tolerance counts as a conflict, and this only ever sets
            // the flag to true.
            if (Bounds.intersects(vcCell.getBounds(),
                edge,0.001))
                handler.setBool(vcCell, true);
        }
    }

    boolean translate;
    Context lookIn;
    private final DataMap handler;
}

/*
 * Wraps a payload under a kind tag and returns its bounding box according to that kind. A segment
 * gives its own box, and connector or area-shape labels get their bounds through the Placement
 * helpers with the extra object. Any other kind gives the payload's position looked up in the
 * placement's context. isLabel is true for the two label kinds.
 */
package app.layout.score;

import app.geom.Rect;
import app.geom.Reference;
import app.geom.Segment;
import layout.AreaShape;
import layout.Connector;
import layout.Position;

/**
 * An object whose bounding box can be queried: a segment, a label or an
 * object positioned in the context.
 */
class EndpointRef implements Reference {
    static final byte KIND_EMPTY = 0;

    static final byte KIND_SEGMENT = 1;

    static final byte KIND_WEIGHTED = 2;

    static final byte KIND_EDGE = 3;

    Object payload;

    Object extra;

    byte kind = KIND_EMPTY;

    int index;

    boolean flag = false;

    private final Placement placement;

    EndpointRef(Placement placement, Object payload, Object extra, byte kind, boolean flag) {
        this.placement = placement;
        this.payload = payload;
        this.extra = extra;
        this.kind = kind;
        this.flag = flag;
    }

    public boolean isLabel() {
        return kind == KIND_WEIGHTED || kind == KIND_EDGE;
    }

    public Rect getBoundingBox() {
        if (kind == KIND_SEGMENT)
            return ((Segment) payload).getBoundingBox();
        else if (kind == KIND_EDGE)
            return Placement.connectorBounds(placement, (Connector) payload, extra);
        else if (kind == KIND_WEIGHTED)
            return Placement.shapeBounds(placement, (AreaShape) payload, extra);
        else {
            // KIND_EMPTY and unknown kinds reach this branch, so their payload must be known to
            // the context.
            Position position = Placement.getContext(placement).getPosition(payload);

            return new Rect(position.getX(), position.getY(),
                position.getWidth(), position.getHeight());
        }
    }
}

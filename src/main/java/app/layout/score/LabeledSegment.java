/*
 * Copies a segment's endpoints and tags them with an Edge, which ConflictVisitor compares against
 * a label's own edge.
 */
package app.layout.score;

import app.geom.Segment;
import app.reflect.Edge;

class LabeledSegment extends Segment {
    Edge label;

    LabeledSegment(Segment segment, Edge label) {
        super(segment.getStart(), segment.getEnd());
        this.label = label;
    }

    Edge getLabel() {
        return label;
    }
}

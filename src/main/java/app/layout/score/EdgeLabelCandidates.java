/*
 * Fills the inherited candidate list for one edge label and marks the component with kind 1.
 */
package app.layout.score;

import app.geom.Bounds;
import layout.Connector;
import layout.Context;
import layout.EdgeAttributes;
import layout.Evaluation;
import layout.Model;
import layout.Position;
import layout.Slot;
import app.reflect.Edge;
import app.reflect.NodeList;

/**
 * Candidates of an edge label: either the single position given by its
 * current model parameter, or all candidates its model offers.
 */
class EdgeLabelCandidates extends LabelCandidates {
    Connector edge;

    public EdgeLabelCandidates(int id, Connector edge) {
        super(id);
        kind = 1;
        this.edge = edge;
    }

    /**
     * A fixed label gets exactly one Evaluation, placed by the model from the label size, the
     * edge's slot, both end positions and the current parameter, or the model default if there is
     * none. A fixed label without a model leaves items untouched. Otherwise the model supplies
     * every candidate from the edge and node shapes.
     */
    public void computeCandidates(Context env) {
        Model model = edge.getModel();
        Object value = edge.getModelParameter();
        Edge edgeRef = env.getEdge(edge);

        if (isFixed()) {
            if (model == null)
                return;
            if (value == null)
                value = model.getDefaultParameter();

            Slot slot = env.getSlot(edgeRef);
            Position source = env.getPosition((Object) edgeRef.getSource());
            Position target = env.getPosition((Object) edgeRef.getTarget());
            Bounds bounds = model.placeLabel(edge.getBox().getSize(), slot, source,
                target, value);
            EdgeAttributes attr = this.edge.getAttributes();
            Evaluation initialState = new Evaluation(bounds, value,
                edge, attr.isOnEdge());
            items = new NodeList();
            items.add(initialState);
        } else
            items = model.getCandidates(edge, env.getPath(edgeRef), env
                .boundsOf(edgeRef.getSource()), env.boundsOf(edgeRef
                .getTarget()));
    }

    /**
     * Restores the model's default parameter and needs a non-null model.
     */
    public void resetValue() {
        edge.setModelParameter(edge.getModel().getDefaultParameter());
    }

    public String toString() {
        return edge.toString();
    }
}

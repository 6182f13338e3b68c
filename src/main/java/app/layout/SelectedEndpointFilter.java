/*
 * Accepts an edge when its source or its target is flagged true in selectedNodes, so edges
 * touching any selected node are included.
 */
package app.layout;

import app.data.BooleanProvider;
import app.reflect.Edge;
import app.reflect.NodeDataMap;

class SelectedEndpointFilter
    extends BooleanProvider
{

    private final NodeDataMap selectedNodes;
    private final ParallelEdgeLayouter owner;

    SelectedEndpointFilter(ParallelEdgeLayouter owner,
                                  NodeDataMap selectedNodes)
    {
        this.owner = owner;
        this.selectedNodes = selectedNodes;
    }

    public boolean getBool(Object item)
    {
        // Items must be Edge instances, or this cast fails.
        Edge e = (Edge) item;
        return selectedNodes.getBool(e.getSource())
                || selectedNodes.getBool(e.getTarget());
    }
}

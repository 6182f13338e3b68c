/*
 * Edge filter that answers true when exactly one end of the edge's view carries an end marker.
 */
package app.layout;

import app.reflect.Edge;
import app.table.Diagram;
import app.table.EndMarker;
import app.table.NodeView;

class DirectedEdgeFilter
    extends SelectionFilterBase
{
    private final Diagram graph;
    private final DirectedEdgeLayouter owner;

    DirectedEdgeFilter(DirectedEdgeLayouter owner, Diagram graph)
    {
        super(owner, null);
        this.owner = owner;
        this.graph = graph;
    }

    @Override
    public boolean getBool(Object e)
    {
        if (!(e instanceof Edge))
            return false;

        NodeView nv = graph.nodeOf((Edge) e);
        // Worked cases: source NONE and target marked gives true == true, so true; both NONE gives
        // true == false, so false; both marked gives false == true, so false.
        return (nv.getSourceMarker() == EndMarker.NONE )==(nv.getTargetMarker() != EndMarker.NONE );
    }
}

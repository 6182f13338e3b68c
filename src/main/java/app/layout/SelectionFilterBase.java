/*
 * Boolean provider base for filters tied to a DirectedEdgeLayouter. The package-level constructor
 * accepts a DirectedEdgeFilter but stores only the layouter.
 */
package app.layout;

import app.data.BooleanProvider;

class SelectionFilterBase
    extends BooleanProvider
{

    private final DirectedEdgeLayouter owner;

    private SelectionFilterBase(DirectedEdgeLayouter owner)
    {
        this.owner = owner;
    }

    SelectionFilterBase(DirectedEdgeLayouter owner, DirectedEdgeFilter filter)
    {
        this(owner);
    }
}

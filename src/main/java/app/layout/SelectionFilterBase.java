/*
 * Boolean provider base for filters tied to a DirectedEdgeLayouter. The package-level constructor
 * accepts a SameSideEdgeFilter but stores only the layouter.
 */
package app.layout;

import app.data.BooleanProvider;

class SelectionFilterBase
    extends BooleanProvider
{

    private final DirectedEdgeLayouter compoundLayouter;

    private SelectionFilterBase(DirectedEdgeLayouter encl)
    {
        this.compoundLayouter = encl;
    }

    SelectionFilterBase(DirectedEdgeLayouter encl, SameSideEdgeFilter filter)
    {
        this(encl);
    }
}

/*
 * Layout runner bound to a ParallelEdgeLayouter; it accepts every context, and its handleEvent
 * takes no action.
 */
package app.layout;

import layout.Context;
import layout.LayoutRunner;

class RouterListener
    extends LayoutRunner
{
    private final ParallelEdgeLayouter owner;

    RouterListener(ParallelEdgeLayouter owner)
    {
        this.owner = owner;
    }

    protected void handleEvent(Context context)
    {
    }

    protected boolean accept(Context context)
    {
        return true;
    }
}

/*
 * An update that, when applied, reapplies the saved state to the node view and then clears its
 * marked flag.
 */
package app.table;

class ClearingUpdate extends ViewUpdate
{
	private final Port nodeView;
	private final UpdateQueue outer;

	ClearingUpdate(UpdateQueue a_outer, Port a_nodeView)
	{
		super(a_outer, a_nodeView);
		outer= a_outer;
		nodeView= a_nodeView;
	}

	/*
	 * @see ViewUpdate#apply()
	 */
	public void apply()
	{
		nodeView.applyState(saved);
		nodeView.setMarked(false);
	}

}

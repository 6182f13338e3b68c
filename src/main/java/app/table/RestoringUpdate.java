/*
 * An update that, when applied, reapplies the saved state to the node view and restores the marked
 * flag the view had when this update was created.
 */
package app.table;

class RestoringUpdate extends ViewUpdate
{
	private final Port nodeView;
	private final boolean savedFlag;
	private final UpdateQueue outer;

	RestoringUpdate(UpdateQueue a_outer, Port a_nodeView)
	{
		super(a_outer, a_nodeView);
		outer= a_outer;
		nodeView= a_nodeView;
		// Captured at construction, so marking changes made later are undone by apply.
		savedFlag= nodeView.isMarked();
	}

	/*
	 * @see ViewUpdate#apply()
	 */
	public void apply()
	{
		nodeView.applyState(saved);
		nodeView.setMarked(savedFlag);
	}

}

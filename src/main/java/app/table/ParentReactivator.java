/*
 * Runs a deferred reactivation of a mode's parent, and does so only while this object is still
 * that mode's pending task.
 */
package app.table;

class ParentReactivator implements Runnable
{
	private final ModeReactivator outer;

	ParentReactivator(ModeReactivator parent)
	{
		outer= parent;
	}

	/**
	 * Reactivates the parent of the mode if this is still its pending task and
	 * the reactivation is not blocked.
	 */
	public void run()
	{
		if(ChildMode.getPendingTask(ModeReactivator.getMode(outer)) == this)
		{
			if(!ChildMode.isReactivationBlocked(ModeReactivator.getMode(outer)))
			{
				// The pending task is cleared before reactivating, so a repeated run of this task
				// finds a mismatch and does nothing.
				ChildMode.setPendingTask(ModeReactivator.getMode(outer), null);
				ModeReactivator.getMode(outer).reactivateParent();
			}
		}
	}
}

/*
 * Runnable that calls refresh on its owner each time it runs.
 */
package app.table;

class DeferredRefresh implements Runnable
{
	private final RefreshOwner outer;

	DeferredRefresh(RefreshOwner a_outer)
	{
		outer= a_outer;
	}

	public void run()
	{
		outer.refresh();
	}

}

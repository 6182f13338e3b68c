/*
 * ColorFadeAction whose apply gives a node view back the fill colour captured at construction and
 * then asks the diagram to update its views. The diagram is taken from the NodeReloader once, at
 * construction.
 */
package app.table;

/**
 * Reloads a given {@link NodeView} on the diagram.
 */
class ReloadTask extends ColorFadeAction {
	

	/** The diagram of the originating {@link NodeReloader}. */
	private final Diagram                  pane;
	/** The originating {@link NodeReloader}. */
	private final NodeReloader                  scope;
	/** The node view to reload. */ 
	private final Port                    node;

	/**
	 * Initializes a new reload task for a given node in the diagram.
	 * @param scope the {@link NodeReloader} to reload the node for
	 * @param nRef the node to reload
	 */
	ReloadTask(final NodeReloader scope, final Port nRef) {
		super(scope,nRef);
		this.scope=scope;
		this.node=nRef;
		// Captured once; a diagram the reloader returns later is not seen by this task.
		this.pane=NodeReloader.getDiagram(scope);
	}

	/**
	 * Restores the saved fill colour of the node view and updates the diagram's views.
	 */
    public void apply() {
    	// Restoring comes before the update so the views show the restored colour.
    	node.setFillColor(color);
        pane.updateViews();
    }
}

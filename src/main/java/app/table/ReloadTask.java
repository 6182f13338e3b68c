/*
 * ColorFadeAction whose apply returns a node view to the state held in savedState and then asks
 * the diagram to update that view's node. The diagram is taken from the NodeReloader once, at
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
	private final NodeView                node;

	/**
	 * Initializes a new reload task for a given node in the diagram.
	 * @param scope the {@link NodeReloader} to reload the node for
	 * @param nRef the node to reload
	 */
	ReloadTask(final NodeReloader scope, final NodeView nRef) {
		super(scope,nRef);
		this.scope=scope;
		this.node=nRef;
		// Captured once; a diagram the reloader returns later is not seen by this task.
		this.pane=NodeReloader.getDiagram(scope);
	}

	/**
	 * Restores the saved state of the node view and updates its node in the diagram.
	 */
    public void apply() {
    	// Restoring comes before updateNode so the diagram updates the node from the restored
    	// view.
    	node.restore(savedState);
        pane.updateNode(node.getNode());
    }
}

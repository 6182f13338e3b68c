/*
 * Animation callback that selects the Vertex given at construction in the given BrowserLayout
 * whenever it is accepted, and always reports true.
 */
package app.table;

import app.reflect.Vertex;

final  class SelectionCallback implements AnimationCallback {
	

	/** The node reference to be selected. */
	private final 	Vertex    target;
	private final BrowserLayout owner;

	/**
	 * Initializes a new callback object to be attached to an animation.
	 * @param owner the {@link BrowserLayout} to select the node in
	 * @param nRef the {@link Vertex} to be selected
	 */
	SelectionCallback(final BrowserLayout owner, final Vertex nRef) {
		this.owner=owner;
		this.target=nRef;
	}

	/**
	 * Selects the target {@link Vertex} in the {@link #owner}.
	 * @return <code>true</code>
	 */
	public boolean accept() {
		// Selects on every call, so repeated calls select the same node again.
		owner.selectNode(target);
		return true;
	}
}

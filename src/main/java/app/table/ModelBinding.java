/*
 * A lazy binding for one vertex that finds the matching element in a new graph through the owning
 * view's mapping.
 */
package app.table;

import app.reflect.Graph;
import app.reflect.Vertex;

class ModelBinding extends FilteringIterator
{
	private final Vertex model;
	private final EdgeScan owner;

	ModelBinding(EdgeScan a_owner, Vertex a_model)
	{
		super(a_owner);
		owner= a_owner;
		model= a_model;
	}

	Object mapElement(Graph newModel)
	{
		return EdgeScan.mapNode(owner, EdgeScan.graphOf(owner), model, newModel);
	}

}

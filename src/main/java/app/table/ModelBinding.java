/*
 * A lazy binding for one vertex that finds the matching element in a new graph through the owning
 * view's mapping.
 */
package app.table;

import app.reflect.Graph;
import app.reflect.Vertex;

class ModelBinding extends LazyBinding
{
	private final Vertex model;
	private final ModelView owner;

	ModelBinding(ModelView a_owner, Vertex a_model)
	{
		super(a_owner);
		owner= a_owner;
		model= a_model;
	}

	Object mapElement(Graph newModel)
	{
		return ModelView.lookup(owner, ModelView.getMapping(owner), model, newModel);
	}

}

/*
 * Passes every copy request unchanged to the wrapped target factory; only copyMappings adds a
 * step, handing the mappings to the owning copier afterwards.
 */
package app.table;

import app.data.GraphFactory;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Vertex;

import java.util.Map;

/**
 * A copy factory that forwards to another one and passes the copied mappings
 * on to its copier.
 */
class ForwardingMapper implements GraphFactory
{
	final GraphFactory target;
	private final ViewCopier outer;

	public Edge createEdge(Graph target, Vertex start, Vertex end, Edge edge)
	{
		// The parameter named target shadows the field, hence this.target.
		return this.target.createEdge(target, start, end, edge);
	}

	public Vertex copyNode(Graph target, Vertex node)
	{
		return this.target.copyNode(target, node);
	}

	public Graph createGraph()
	{
		return target.createGraph();
	}

	public void copyMappings(Graph from, Graph dest, Map nodes, Map links)
	{
		target.copyMappings(from, dest, nodes, links);
		// Runs after the target's own copy, so afterCopy receives the maps that the target call
		// has already handled.
		ViewCopier.afterCopy(outer, from, nodes, links);
	}

	public void copyModel(Graph from, Graph to)
	{
		target.copyModel(from, to);
	}

	public ForwardingMapper(ViewCopier a_outer, GraphFactory a_target)
	{
		outer= a_outer;
		target= a_target;
	}

}

/*
 * Records, during a traversal, which nodes were reached and at what position, and buffers every
 * from-edge-to triple offered by addPair. joinPairs then adds to the joined collection each
 * buffered edge not yet there whose two end nodes were both reached at consecutive positions.
 * Positions must be recorded through addNode or addLinkedNode before joinPairs runs, because
 * joinPairs clears the buffers.
 */
package app.table;

import app.data.MapWrappers;
import app.reflect.Edge;
import app.reflect.NodeDataMap;
import app.reflect.Vertex;

import java.util.ArrayList;
import java.util.Collection;

class PathJoiner implements TraversalListener
{
	private final Collection nodes, joined;
	private final NodeDataMap indexMap;
	/**
	 * Parallel lists: index i of each holds the same buffered pair, so they must always grow and
	 * clear together.
	 */
	private final ArrayList fromNodes, fromEdges, toNodes;

	PathJoiner(Collection a_Nodes, Collection a_Joined)
	{
		nodes= a_Nodes;
		joined= a_Joined;
		indexMap= MapWrappers.createNodeMap();
		fromNodes= new ArrayList();
		fromEdges= new ArrayList();
		toNodes= new ArrayList();
	}

	public void onStart(int start)
	{
	}

	public boolean joinPairs(int start)
	{
		// run through all pairs and add the edges whose end nodes are indexed consecutively
		for(int i= 0, s= fromEdges.size(); i < s; ++i)
		{
			Edge edge= (Edge)fromEdges.get(i);
			if(!joined.contains(edge))
			{
				Object from= fromNodes.get(i);
				Object to= toNodes.get(i);
				// The contains checks run first so only nodes with a recorded position are
				// compared; for example, positions 2 and 3 join the edge, while 2 and 4 do not.
				if(nodes.contains(from) && nodes.contains(to) && (indexMap.getInt(from) + 1 == indexMap.getInt(to)))
					joined.add(edge);
			}
		}
		fromNodes.clear();
		fromEdges.clear();
		toNodes.clear();
		return true;
	}

	public void addPair(Vertex from, Edge edge, Vertex to, int pos)
	{
		fromNodes.add(from);
		fromEdges.add(edge);
		toNodes.add(to);
	}

	public boolean addLinkedNode(Vertex from, Edge edge, Vertex to, int pos)
	{
		nodes.add(to);
		indexMap.setInt(to, pos);
		return true;
	}

	public void addNode(Vertex node)
	{
		nodes.add(node);
		// A start node gets position 0, so a node linked from it at position 1 counts as
		// consecutive.
		indexMap.setInt(node, 0);
	}

}

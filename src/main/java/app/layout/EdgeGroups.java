/*
 * Assigns edge groups, labels kept per edge at its source end and at its target end, in two maps
 * stored on the diagram under cache keys. runLayout first fetches or creates those maps through
 * initGroupMaps. It then either drops them or picks the edges to work on and fills the maps by one
 * of three methods: from the sketch's edge end locations, from two strings entered by hand, or by
 * the greedy computeGroups. The sourceGroups and targetGroups fields are shared by all these steps
 * and are swapped for filtering wrappers for the length of a selected-nodes run.
 */
package app.layout;

import app.geom.Location;
import app.data.GroupUtils;
import app.data.MapWrappers;
import app.data.SetWrappers;
import app.data.queue.DegreeQueue;
import app.options.ConstraintBuilder;
import app.options.ItemModel;
import app.reflect.NodeCursor;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeIntMap;
import app.reflect.Vertex;
import app.table.Diagram;
import layout.CacheKeys;
import layout.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class EdgeGroups extends AbstractParallelLayouter
{
	/**
	 * Set by initGroupMaps on every run; the two maps are the same objects stored on the diagram,
	 * so writes through them reach the diagram directly.
	 */
	private Diagram graph;
	private EdgeIntMap sourceGroups;
	private EdgeIntMap targetGroups;

	static final String EDGE_GROUPS_KEY = "EDGE_GROUPS";
	static final String CONFIGURATION_METHOD_KEY = "CONFIGURATION_METHOD";
	static final String FROM_SKETCH_VALUE = "FROM_SKETCH";
	static final String ENTER_MANUALLY_VALUE = "ENTER_MANUALLY";
	static final String AUTOMATIC_VALUE = "AUTOMATIC";
	static final String ALL_VALUE = "ALL";
	static final String SELECTED_EDGES_VALUE = "SELECTED_EDGES";
	static final String SELECTED_NODES_VALUE = "SELECTED_NODES";
	static final String GROUP_AT_SOURCE_KEY = "GROUP_AT_SOURCE";
	static final String GROUP_AT_TARGET_KEY = "GROUP_AT_TARGET";
	static final String SPHERE_OF_ACTION_KEY = "SPHERE_OF_ACTION";
	static final String REMOVE_ALL_KEY = "REMOVE_ALL";
	static final String[] CONFIGURATION_METHODS = {
		FROM_SKETCH_VALUE, ENTER_MANUALLY_VALUE,
		AUTOMATIC_VALUE };
	static final String[] SPHERE_OF_ACTION_VALUES =
		{ ALL_VALUE, SELECTED_EDGES_VALUE,
		SELECTED_NODES_VALUE };

	public EdgeGroups()
	{
		super(EDGE_GROUPS_KEY);
	}

	protected ItemModel createSettings()
	{
		ItemModel model = new ItemModel(getName());
		model.addChoice(CONFIGURATION_METHOD_KEY, CONFIGURATION_METHODS, 0);
		model.addString(GROUP_AT_SOURCE_KEY, "");
		model.addString(GROUP_AT_TARGET_KEY, "");
		model.addChoice(SPHERE_OF_ACTION_KEY, SPHERE_OF_ACTION_VALUES, 0);
		model.addBool(REMOVE_ALL_KEY, false);
		// While remove-all is on, the other four options are disabled, because runLayout ignores
		// them in that case.
		ConstraintBuilder builder = new ConstraintBuilder(model);
		builder.addConstraint(
			REMOVE_ALL_KEY, Boolean.FALSE,
			CONFIGURATION_METHOD_KEY);
		builder.addConstraint(REMOVE_ALL_KEY, Boolean.FALSE, GROUP_AT_SOURCE_KEY);
		builder.addConstraint(REMOVE_ALL_KEY, Boolean.FALSE, GROUP_AT_TARGET_KEY);
		builder.addConstraint(REMOVE_ALL_KEY, Boolean.FALSE, SPHERE_OF_ACTION_KEY);
		return model;
	}


	protected void runLayout()
	{
		// Must come first: it loads graph and the two map fields that every branch below writes
		// to.
		initGroupMaps();
		ItemModel model = getSettings();

		if(model.getBool(REMOVE_ALL_KEY))
		{
			clearGroupMaps();
			return;
		}

		EdgeIntMap sourceBackup = null;
		EdgeIntMap targetBackup = null;

		String sphereOfActionValue = model.getString(SPHERE_OF_ACTION_KEY);
		EdgeCursor edges;
		if(sphereOfActionValue.equals(ALL_VALUE))
		{
			edges = graph.edgeCursor();
		}
		else if(sphereOfActionValue.equals(SELECTED_EDGES_VALUE))
		{
			edges = graph.selectedEdges();
		}
		else
		{
			// For the selected-nodes scope every edge is visited, but writes go through
			// FilteredConsumer wrappers around the real maps, built from the source and target
			// sets of the diagram's selected nodes; the real maps are saved here and put back
			// after grouping.
			sourceBackup = sourceGroups;
			targetBackup = targetGroups;
			sourceGroups = new FilteredConsumer(sourceGroups,
				SetWrappers.sourceSet(
					graph.selectedNodes()));
			targetGroups = new FilteredConsumer(targetGroups,
				SetWrappers.targetSet(
					graph.selectedNodes()));
			edges = graph.edgeCursor();
		}

		String confMethod =
			model.getString(CONFIGURATION_METHOD_KEY);
		if(confMethod.equals(FROM_SKETCH_VALUE))
		{
			createGroupsFromSketch(graph, edges);
		}
		else if(confMethod.equals(ENTER_MANUALLY_VALUE))
		{
			String val =
				model.getString(GROUP_AT_SOURCE_KEY);
			// An empty or missing string becomes null, so those edges have their group at that end
			// cleared rather than set to an empty string.
			Object source =
				val == null || val.length() < 1 ? null : val;
			val = model.getString(GROUP_AT_TARGET_KEY);
			Object target =
				val == null || val.length() < 1 ? null : val;
			assignManualGroups(
				graph, edges, sourceGroups,
				source, targetGroups, target);
		}
		else
		{
			computeGroups(
				graph, edges, sourceGroups,
				targetGroups, false);
		}

		// Puts the unwrapped maps back so the fields again hold the ones stored on the diagram.
		if(sourceBackup != null)
		{
			sourceGroups = sourceBackup;
			targetGroups = targetBackup;
			sourceBackup = null;
			targetBackup = null;
		}
	}

	/**
	 * Greedy grouping over the edges in the cursor, which it consumes. Every edge of the graph,
	 * selected or not, first has both groups reset to null. Two queues rank nodes by their count
	 * of selected, non-self-loop edges; each pass polls the top node of one queue and gives its
	 * still-ungrouped edges that node's id as group.
	 */
	public static void computeGroups(
		Diagram graph, EdgeCursor edges,
		EdgeIntMap sourceGroups, EdgeIntMap targetGroups,
		boolean openGroupsPreset)
	{
		// Marks which edges came through the cursor.
		EdgeIntMap selected =
			graph.createEdgeMap();
		while(edges.valid())
		{
			selected.setBool(edges.current(), true);
			edges.next();
		}
		edges = graph.edgeCursor();
		while(edges.valid())
		{
			sourceGroups.put(edges.current(), null);
			targetGroups.put(edges.current(), null);
			edges.next();
		}
		// degrees are stored negated, so the node with the most selected edges comes first
		DegreeQueue outDegrees = new DegreeQueue(graph);
		DegreeQueue inDegrees = new DegreeQueue(graph);
		NodeCursor nodes = graph.nodeCursor();
		while(nodes.valid())
		{
			Vertex node = nodes.current();
			int degree = 0;
			EdgeCursor outEdges = node.outEdges();
			while(outEdges.valid())
			{
				if(selected.getBool(outEdges.current())
					&& !outEdges.current().isSelfLoop())
					++degree;
				outEdges.next();
			}
			// outDegrees gets the node's out-edge count and inDegrees its in-edge count, both
			// negated: a node with 3 counted out-edges enters outDegrees with key -3.
			outDegrees.adjust(node, -degree);
			degree = 0;
			EdgeCursor inEdges = node.inEdges();
			while(inEdges.valid())
			{
				if(selected.getBool(inEdges.current())
					&& !inEdges.current().isSelfLoop())
					++degree;
				inEdges.next();
			}
			inDegrees.adjust(node, -degree);
			nodes.next();
		}
		while(!outDegrees.isEmpty() && !inDegrees.isEmpty())
		{
			int outDegree = 0;
			int inDegree = 0;
			if(!outDegrees.isEmpty())
				outDegree = -outDegrees.peekKey();
			if(!inDegrees.isEmpty())
				inDegree = -inDegrees.peekKey();

			// Example: keys -2 in inDegrees and -3 in outDegrees give inDegree 2 and outDegree 3,
			// so the else branch polls outDegrees; equal counts also go to the else branch.
			if (inDegree > outDegree)
			{
				// edges not yet grouped at the other end get the node id as target group
				Vertex node = inDegrees.poll();
				EdgeCursor groupHelper = node.inEdges();
				while(groupHelper.valid())
				{
					Edge edge = groupHelper.current();
					Object group = sourceGroups.get(edge);
					// An edge already grouped at its source end is skipped here, and the other
					// branch skips edges grouped at the target end, so this loop groups each
					// selected edge at one end at most.
					if(group == null && selected.getBool(edge)
						&& !edge.isSelfLoop())
					{
						targetGroups.put(
							edge, "" + node.index());
						// Adding 1 to a negated count lowers it by one, for example -3 becomes -2,
						// so the edge's source node moves back in the queue once this edge is
						// grouped.
						if(outDegrees.containsKey(edge.getSource()))
							outDegrees.update(edge.getSource(),
								outDegrees.get(edge.getSource()) + 1);
					}
					groupHelper.next();
				}
			}
			else
			{
				// edges not yet grouped at the other end get the node id as source group
				Vertex node = outDegrees.poll();
				EdgeCursor groupHelper = node.outEdges();
				while(groupHelper.valid())
				{
					Edge edge = groupHelper.current();
					Object group = targetGroups.get(edge);
					if(group == null && selected.getBool(edge)
						&& !edge.isSelfLoop())
					{
						sourceGroups.put(
							edge, "" + node.index());
						if(inDegrees.containsKey(edge.getTarget()))
							inDegrees.update(edge.getTarget(),
								inDegrees.get(edge.getTarget()) + 1);
					}
					groupHelper.next();
				}
			}
		}
		// With preset open groups, whichever end has a group passes it to the other end, so both
		// ends carry the same value; runLayout passes false.
		if(openGroupsPreset)
		{
			edges = graph.edgeCursor();
			while(edges.valid())
			{
				Edge edge = edges.current();
				if(sourceGroups.get(edge) != null)
					targetGroups.put(edge, sourceGroups.get(edge));
				else if(targetGroups.get(edge) != null)
					sourceGroups.put(edge, targetGroups.get(edge));
				edges.next();
			}
		}
	}

	/**
	 * Reuses the maps already on the diagram when the stored property is an EdgeIntMap; otherwise
	 * creates weak-keyed maps and stores them, replacing a property of any other type.
	 */
	private void initGroupMaps()
	{
		graph = getGraph();
		Object groups =
			graph.getDataProvider(CacheKeys.SOURCE_GROUPS_KEY);
		if(groups == null || !(groups instanceof EdgeIntMap))
		{
			sourceGroups =
				MapWrappers.wrap(new WeakHashMap< Edge,
				Object>());
			graph.addDataProvider(CacheKeys.SOURCE_GROUPS_KEY, sourceGroups);
		}
		else
			sourceGroups = (EdgeIntMap)groups;

		groups =
			graph.getDataProvider(CacheKeys.TARGET_GROUPS_KEY);
		if(groups == null || !(groups instanceof EdgeIntMap))
		{
			targetGroups =
				MapWrappers.wrap(new WeakHashMap< Edge,
				Object>());
			graph.addDataProvider(CacheKeys.TARGET_GROUPS_KEY, targetGroups);
		}
		else
			targetGroups = (EdgeIntMap)groups;
	}

	/**
	 * Takes both keys off the diagram and nulls the fields, so the next initGroupMaps finds no
	 * keys and creates fresh maps.
	 */
	private void clearGroupMaps()
	{
		graph = getGraph();
		if(graph.getDataProvider(CacheKeys.SOURCE_GROUPS_KEY) != null)
			graph.removeDataProvider(CacheKeys.SOURCE_GROUPS_KEY);
		if(graph.getDataProvider(CacheKeys.TARGET_GROUPS_KEY) != null)
			graph.removeDataProvider(CacheKeys.TARGET_GROUPS_KEY);
		if(sourceGroups != null)
		{
			graph.disposeEdgeMap(sourceGroups);
			sourceGroups = null;
		}
		if(targetGroups != null)
		{
			graph.disposeEdgeMap(targetGroups);
			targetGroups = null;
		}
	}

	/**
	 * Groups edges that end at the same location on a node. For each node, out-edges are bucketed
	 * by source location and in-edges by target location. When a second selected edge meets a
	 * location already seen, both edges get GroupUtils.groupValue(node, loc), so three edges at
	 * one location all share that value. Edges at Location.NONE or outside the cursor keep their
	 * groups.
	 */
	private void createGroupsFromSketch(
		Context graph, EdgeCursor edges)
	{
		EdgeIntMap selected =
			graph.createEdgeMap();
		while(edges.valid())
		{
			selected.setBool(edges.current(), true);
			edges.next();
		}

		Map< Location,Edge> incident = new HashMap<>();
		NodeCursor nodes = graph.nodeCursor();
		while(nodes.valid())
		{
			Vertex node = nodes.current();
			// Cleared for each node and each direction so that only edges on the same node and
			// side are matched.
			incident.clear();
			EdgeCursor outEdges = node.outEdges();
			while(outEdges.valid())
			{
				Edge edge = outEdges.current();
				Location loc = graph.sourceLocation(edge);
				boolean select = selected.getBool(edge);
				if(select && !loc.equals(Location.NONE))
				{
					Edge old = incident.get(loc);
					if(old != null)
					{
						Object group = GroupUtils.groupValue(node, loc);
						sourceGroups.put(old, group);
						sourceGroups.put(edge, group);
					}
					incident.put(loc, edge);
				}
				outEdges.next();
			}
			incident.clear();
			EdgeCursor inEdges = node.inEdges();
			while(inEdges.valid())
			{
				Edge edge = inEdges.current();
				Location loc = graph.targetLocation(edge);
				boolean select = selected.getBool(edge);
				if(select && !loc.equals(Location.NONE))
				{
					Edge old = incident.get(loc);
					if(old != null)
					{
						Object group = GroupUtils.groupValue(node, loc);
						targetGroups.put(old, group);
						targetGroups.put(edge, group);
					}
					incident.put(loc, edge);
				}
				inEdges.next();
			}
			nodes.next();
		}
	}

	/**
	 * Writes the same two groups to every edge in the cursor; a null group overwrites any group
	 * the edge had.
	 */
	private void assignManualGroups(
		Context graph, EdgeCursor edges,
		EdgeIntMap groupsAtSource, Object sourceGroup,
		EdgeIntMap groupsAtTarget, Object targetGroup)
	{
		while(edges.valid())
		{
			Edge edge = edges.current();
			groupsAtSource.put(edge, sourceGroup);
			groupsAtTarget.put(edge, targetGroup);
			edges.next();
		}
	}

}

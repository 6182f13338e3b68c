/*
 * Routes edges as polylines by turning a stored option model into a RouterConfig and running the
 * layouter with it. createSettings builds the option model and takes most defaults from a
 * freshly built RouterConfig. runLayout reads the current settings, copies them into a new
 * config through applySettings, and wraps launchLayouter between installScopeHandlers and
 * removeScopeHandlers. The two boolean fields carry state between those two calls: they record
 * whether this run put a selection handler on the diagram, so only a handler it added is taken off
 * again.
 */
package app.layout;

import app.options.ItemModel;
import app.options.ConstraintBuilder;
import app.options.ItemNode;
import app.options.OptionGroup;
import app.table.Diagram;
import layout.LayoutCore;
import app.engine.routing.polyline.CostWeights;
import app.engine.routing.polyline.Grid;
import app.engine.routing.polyline.RouterConfig;
import app.engine.routing.polyline.RoutingSettings;

public class PolylineEdgeRouter extends AbstractParallelLayouter
{
	/**
	 * Passed to the superclass; createSettings names its option model after it through
	 * getModuleName.
	 */
	private static final String	MODULE_NAME	= "POLYLINE_EDGE_ROUTER";

	/**
	 * The keys and choice values below are the strings stored in the item model, and applySettings
	 * matches choices by equals on these exact strings, so renaming one changes what stored
	 * settings resolve to.
	 */
	protected static final String LAYOUT_KEY = "LAYOUT";
	protected static final String SCOPE_KEY = "SCOPE";
    protected static final String SCOPE_ALL_EDGES_VALUE = "SCOPE_ALL_EDGES";
    protected static final String SCOPE_SELECTED_EDGES_VALUE = "SCOPE_SELECTED_EDGES";
    protected static final String SCOPE_EDGES_AT_SELECTED_NODES_VALUE = "SCOPE_EDGES_AT_SELECTED_NODES";

	protected static final String OPTIMIZATION_STRATEGY_KEY = "OPTIMIZATION_STRATEGY";
    protected static final String STRATEGY_BALANCED_VALUE = "STRATEGY_BALANCED";
    protected static final String STRATEGY_MINIMIZE_BENDS_VALUE = "STRATEGY_MINIMIZE_BENDS";
    protected static final String STRATEGY_MINIMIZE_CROSSINGS_VALUE = "STRATEGY_MINIMIZE_CROSSINGS";

	protected static final String MONOTONIC_RESTRICTION_KEY = "MONOTONIC_RESTRICTION";
	protected static final String MONOTONIC_NONE_VALUE = "MONOTONIC_NONE";
	protected static final String MONOTONIC_HORIZONTAL_VALUE = "MONOTONIC_HORIZONTAL";
	protected static final String MONOTONIC_VERTICAL_VALUE = "MONOTONIC_VERTICAL";
	protected static final String MONOTONIC_BOTH_VALUE = "MONOTONIC_BOTH";

	protected static final String MINIMAL_DISTANCES_KEY = "MINIMAL_DISTANCES";
    protected static final String MINIMAL_EDGE_TO_EDGE_DISTANCE_KEY = "MINIMAL_EDGE_TO_EDGE_DISTANCE";
    protected static final String MINIMAL_NODE_TO_EDGE_DISTANCE_KEY = "MINIMAL_NODE_TO_EDGE_DISTANCE";
    protected static final String MINIMAL_NODE_CORNER_DISTANCE_KEY = "MINIMAL_NODE_CORNER_DISTANCE";
    protected static final String MINIMAL_FIRST_SEGMENT_LENGTH_KEY = "MINIMAL_FIRST_SEGMENT_LENGTH";
    protected static final String MINIMAL_LAST_SEGMENT_LENGTH_KEY = "MINIMAL_LAST_SEGMENT_LENGTH";

	protected static final String GRID_SETTINGS_KEY = "GRID_SETTINGS";
	protected static final String GRID_ENABLED_KEY = "GRID_ENABLED";
	protected static final String GRID_SPACING_KEY = "GRID_SPACING";

	protected static final String CONSIDER_NODE_LABELS_KEY = "CONSIDER_NODE_LABELS";
	protected static final String CONSIDER_EDGE_LABELS_KEY = "CONSIDER_EDGE_LABELS";
	protected static final String ENABLE_REROUTING_KEY = "ENABLE_REROUTING";
	protected static final String MAXIMAL_DURATION_KEY = "MAXIMAL_DURATION";

	protected static final String POLYLINE_ROUTING_KEY = "POLYLINE_ROUTING";
	protected static final String ENABLE_POLYLINE_ROUTING_KEY = "ENABLE_POLYLINE_ROUTING";
	protected static final String PREFERRED_POLYLINE_SEGMENT_LENGTH_KEY = "PREFERRED_POLYLINE_SEGMENT_LENGTH";

	/**
	 * Set by installScopeHandlers only when the diagram had no selected-edges entry and this
	 * router added one; removeScopeHandlers removes the entry only while this is true, then clears
	 * it.
	 */
	private boolean selectedEdgesHandlerInstalled;
	/**
	 * Same role as the flag above, for the selected-nodes entry.
	 */
	private boolean selectedNodesHandlerInstalled;

	public PolylineEdgeRouter()
	{
		super(MODULE_NAME);
		setBufferedMode(true);

	}

	/**
	 * Builds the options in display order: a layout category with three choices, a titled group of
	 * five minimal distances, a grid group, four standalone options, then a polyline category.
	 * Defaults come from a default RouterConfig, except the strategy (first entry), the duration
	 * (0) and polyline routing (on).
	 */
	protected ItemModel createSettings()
	{
		ItemModel model = new ItemModel(getName());
		ConstraintBuilder builder = new ConstraintBuilder(model);
		RouterConfig defaultConfig = new RouterConfig();
		RoutingSettings settings = defaultConfig.getRoutingSettings();
		Grid grid = defaultConfig.getGrid();

		model.useSection(LAYOUT_KEY);
		// A default scope code of 0 selects the first entry (all edges); any other code selects
		// index 1, the selected-edges entry, so the third entry is never the default.
		model.addChoice(SCOPE_KEY, new String[]{SCOPE_ALL_EDGES_VALUE, SCOPE_SELECTED_EDGES_VALUE, SCOPE_EDGES_AT_SELECTED_NODES_VALUE}, defaultConfig.getScope() == 0 ? 0 : 1);
		model.addChoice(OPTIMIZATION_STRATEGY_KEY, new String[]{STRATEGY_BALANCED_VALUE, STRATEGY_MINIMIZE_BENDS_VALUE, STRATEGY_MINIMIZE_CROSSINGS_VALUE}, 0);
		model.addChoice(MONOTONIC_RESTRICTION_KEY, new String[]{MONOTONIC_NONE_VALUE, MONOTONIC_HORIZONTAL_VALUE, MONOTONIC_VERTICAL_VALUE, MONOTONIC_BOTH_VALUE}, settings.getMonotonicRestriction());

		OptionGroup distanceGroup = new OptionGroup();
		distanceGroup.setAttribute("OptionGroup.title", MINIMAL_DISTANCES_KEY);
		distanceGroup.addItem(model.addDouble(MINIMAL_EDGE_TO_EDGE_DISTANCE_KEY, settings.getMinimalEdgeToEdgeDistance()));
		distanceGroup.addItem(model.addDouble(MINIMAL_NODE_TO_EDGE_DISTANCE_KEY, defaultConfig.getMinimalNodeToEdgeDistance()));
		distanceGroup.addItem(model.addDouble(MINIMAL_NODE_CORNER_DISTANCE_KEY, settings.getMinimalNodeCornerDistance()));
		distanceGroup.addItem(model.addDouble(MINIMAL_FIRST_SEGMENT_LENGTH_KEY, settings.getMinimalFirstSegmentLength()));
		distanceGroup.addItem(model.addDouble(MINIMAL_LAST_SEGMENT_LENGTH_KEY, settings.getMinimalLastSegmentLength()));

		OptionGroup gridGroup = new OptionGroup();
		gridGroup.setAttribute("OptionGroup.title", GRID_SETTINGS_KEY);
		// The grid starts enabled only if the default config has a grid; spacing then comes from
		// that grid, and falls back to 10 when there is none.
		ItemNode enabled = gridGroup.addItem(model.addBool(GRID_ENABLED_KEY, grid != null));
		ItemNode spacing = gridGroup.addItem(model.addDouble(GRID_SPACING_KEY, grid != null ? grid.getSpacing() : 10));
		// Ties the spacing item to the checkbox so spacing is active only while the grid is
		// enabled; the polyline segment length is tied to its switch the same way below.
		builder.addConstraint(enabled, Boolean.TRUE, spacing);

		model.addBool(CONSIDER_NODE_LABELS_KEY, defaultConfig.isConsiderNodeLabels());
		model.addBool(CONSIDER_EDGE_LABELS_KEY, defaultConfig.isConsiderEdgeLabels());
		model.addBool(ENABLE_REROUTING_KEY, defaultConfig.isReroutingEnabled());
		// 0 is the default and, as applySettings reads it, means no time limit.
		model.addInt(MAXIMAL_DURATION_KEY, 0);

		model.useSection(POLYLINE_ROUTING_KEY);
		ItemNode polylineEnabled = model.addBool(ENABLE_POLYLINE_ROUTING_KEY, true);
		ItemNode lengthItem = model.addDouble(PREFERRED_POLYLINE_SEGMENT_LENGTH_KEY, defaultConfig.getPreferredPolylineSegmentLength());
		builder.addConstraint(polylineEnabled, Boolean.TRUE, lengthItem);

		return model;
	}


	/**
	 * Each run builds a fresh RouterConfig, so only what the model holds carries over from an
	 * earlier run.
	 */
	protected void runLayout()
	{
		RouterConfig config = new RouterConfig();
		ItemModel model = getSettings();

		applySettings(config, model);
		Diagram diagram = getGraph();
		installScopeHandlers(diagram, model);
		// The finally block takes the scope handlers off even when launchLayouter throws, so a failed
		// run leaves no handler of its own on the diagram.
		try
		{
			launchLayouter(config);
		}
		finally
		{
			removeScopeHandlers(diagram, model);
		}
	}

	/**
	 * Only the scope chosen in the model leads to a handler. If the diagram already holds an entry
	 * under the key, the flag becomes false and that entry is left as is; otherwise a handler for
	 * this diagram is put there for launchLayouter to read.
	 */
	protected void installScopeHandlers(Diagram diagram, ItemModel model)
	{
		if (SCOPE_SELECTED_EDGES_VALUE.equals(model.getString(SCOPE_KEY)))
		{
			selectedEdgesHandlerInstalled = diagram.getDataProvider(LayoutCore.SELECTED_EDGES_KEY) == null;
			if (!selectedEdgesHandlerInstalled)
				return;
			diagram.addDataProvider(LayoutCore.SELECTED_EDGES_KEY, new EdgeFilter(this,diagram));
		}
		if (SCOPE_EDGES_AT_SELECTED_NODES_VALUE.equals(model.getString(SCOPE_KEY)))
		{
			selectedNodesHandlerInstalled = diagram.getDataProvider(LayoutCore.SELECTED_NODES_KEY) == null;
			if (selectedNodesHandlerInstalled)
				diagram.addDataProvider(LayoutCore.SELECTED_NODES_KEY, new GraphNodeFilter(this, diagram));
		}
	}

	/**
	 * Reads the scope from the model again and removes a key only when the matching flag shows
	 * this router installed it, resetting the flag so the next run starts clean.
	 */
	protected void removeScopeHandlers(Diagram diagram, ItemModel model)
	{
		if (SCOPE_SELECTED_EDGES_VALUE.equals(model.getString(SCOPE_KEY)))
		{
			if(!selectedEdgesHandlerInstalled)
				return;
			selectedEdgesHandlerInstalled = false;
			diagram.removeDataProvider(LayoutCore.SELECTED_EDGES_KEY);
		}
		if (SCOPE_EDGES_AT_SELECTED_NODES_VALUE.equals(model.getString(SCOPE_KEY)))
		{
			if (selectedNodesHandlerInstalled)
			{
				selectedNodesHandlerInstalled = false;
				diagram.removeDataProvider(LayoutCore.SELECTED_NODES_KEY);
			}
		}
	}

	/**
	 * Copies every model value into config. An unknown choice string falls to the last branch of
	 * each chain: scope code 2, crossing-minimizing weights, and no monotonic restriction.
	 */
	protected void applySettings(RouterConfig config, ItemModel model)
	{
		// scope codes: 4 edges at selected nodes, 0 all edges, 2 selected edges
		String scopeValue = model.getString(SCOPE_KEY);
		if (SCOPE_EDGES_AT_SELECTED_NODES_VALUE.equals(scopeValue))
			config.setScope((byte) 4);
		else if (SCOPE_ALL_EDGES_VALUE.equals(scopeValue))
			config.setScope((byte) 0);
		else
			config.setScope((byte) 2);

		RoutingSettings settings = config.getRoutingSettings();

		String strategy = model.getString(OPTIMIZATION_STRATEGY_KEY);
		CostWeights weights = settings.getCostWeights();
		// Bend cost stays 3 in every strategy; only the crossing cost changes: 1 when balanced, 0
		// when minimizing bends so crossings cost nothing, and 5 when minimizing crossings.
		if(strategy.equals(STRATEGY_BALANCED_VALUE))
		{
			weights.setBendCost(3);
			weights.setCrossingCost(1);
		}
		else if(strategy.equals(STRATEGY_MINIMIZE_BENDS_VALUE))
		{
			weights.setBendCost(3);
			weights.setCrossingCost(0);
		}
		else
		{
			weights.setBendCost(3);
			weights.setCrossingCost(5);
		}

		// restriction codes: 3 both, 2 horizontal, 1 vertical, 0 none
		String monotonicRestriction = model.getString(MONOTONIC_RESTRICTION_KEY);
		if(monotonicRestriction.equals(MONOTONIC_BOTH_VALUE))
			settings.setMonotonicRestriction((byte) 3);
		else if(monotonicRestriction.equals(MONOTONIC_HORIZONTAL_VALUE))
			settings.setMonotonicRestriction((byte) 2);
		else if(monotonicRestriction.equals(MONOTONIC_VERTICAL_VALUE))
			settings.setMonotonicRestriction((byte) 1);
		else
			settings.setMonotonicRestriction((byte) 0);

		settings.setMinimalEdgeToEdgeDistance(model.getDouble(MINIMAL_EDGE_TO_EDGE_DISTANCE_KEY));
		config.setMinimalNodeToEdgeDistance(model.getDouble(MINIMAL_NODE_TO_EDGE_DISTANCE_KEY));
		settings.setMinimalNodeCornerDistance(model.getDouble(MINIMAL_NODE_CORNER_DISTANCE_KEY));
		settings.setMinimalFirstSegmentLength(model.getDouble(MINIMAL_FIRST_SEGMENT_LENGTH_KEY));
		settings.setMinimalLastSegmentLength(model.getDouble(MINIMAL_LAST_SEGMENT_LENGTH_KEY));

		// Turning the grid off sets it to null, so the default config's grid is never kept.
		if(model.getBool(GRID_ENABLED_KEY))
		{
			double spacing = model.getDouble(GRID_SPACING_KEY);
			config.setGrid(new Grid(0,0, spacing));
		}
		else
			config.setGrid(null);

		config.setConsiderNodeLabels(model.getBool(CONSIDER_NODE_LABELS_KEY));
		config.setConsiderEdgeLabels(model.getBool(CONSIDER_EDGE_LABELS_KEY));
		config.setReroutingEnabled(model.getBool(ENABLE_REROUTING_KEY));
		config.setPolylineRoutingEnabled(model.getBool(ENABLE_POLYLINE_ROUTING_KEY));
		config.setPreferredPolylineSegmentLength(model.getDouble(PREFERRED_POLYLINE_SEGMENT_LENGTH_KEY));

		// 0 means no time limit, otherwise the value is taken as seconds
		int maxDuration = model.getInt(MAXIMAL_DURATION_KEY);
		// Example: 30 gives 30 * 1000 = 30000 milliseconds, while 0 becomes Long.MAX_VALUE.
		config.setMaximumDuration(maxDuration == 0 ? Long.MAX_VALUE : maxDuration * 1000L);
	}
}

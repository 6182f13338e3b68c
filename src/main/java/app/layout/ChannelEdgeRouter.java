/*
 * Exposes a channel edge router as a configurable layout module. createSettings builds an option
 * model whose defaults come from the path finder of a freshly created ChannelRouter. runLayout
 * turns the current option values into a configured router and runs it. Each run picks a pattern
 * or a shortest path finder and copies distance, grid and cost settings into it and into a
 * SegmentDistributor; both are given ChannelRouter.AFFECTED_EDGES_KEY. The scope option decides
 * which boolean provider is registered on the diagram under that key for the length of one run.
 */
package app.layout;

import app.options.ConstraintBuilder;
import app.options.RangeKeys;
import app.options.ItemModel;
import app.options.ItemNode;
import app.options.OptionGroup;
import app.table.Diagram;
import layout.AbstractLayouter;
import layout.router.ChannelRouter;
import layout.router.PatternPathFinder;
import layout.router.SegmentDistributor;
import layout.router.ShortestPathFinder;

/**
 * Layout module that routes edges with a channel edge router.
 */
public class ChannelEdgeRouter extends AbstractParallelLayouter {

    //~ Static/instance variables ------------------------------------------------------------------

    /**
     * Indicator constant indicating this as the channel edge router.
     */
    protected static final String routerKey = "CHANNEL_EDGE_ROUTER";

    /**
     * The overall layout option.
     */
    protected static final String layoutOptionsKey = "LAYOUT_OPTIONS";

    /**
     * The path finding algorithm.
     */
    protected static final String pathFinderKey = "PATHFINDER";

    /**
     * Option string for the pattern path finder.
     */
    protected static final String orthogonalPatternKey = "ORTHOGONAL_PATTERN_PATH_FINDER";

    /**
     * Option string for the shortest path finder.
     */
    protected static final String orthogonalShortestPathKey = "ORTHOGONAL_SHORTESTPATH_PATH_FINDER";

    /**
     * The scope of the algorithm.
     */
    protected static final String scopeKey = "SCOPE";

    /**
     * All edges scope constant.
     */
    protected static final String scopeAllEdgesKey = "SCOPE_ALL_EDGES";

    /**
     * Selected edges scope constant.
     */
    protected static final String scopeSelectedEdgesKey = "SCOPE_SELECTED_EDGES";

    /**
     * Edges at selected nodes scope constant.
     */
    protected static final String scopeAtSelectedNodesKey = "SCOPE_AT_SELECTED_NODES";

    /**
     * The minimum distance between edges.
     */
    protected static final String minimumDistanceKey = "MINIMUM_DISTANCE";

    /**
     * Grid routing key indicator.
     */
    protected static final String activateGridRoutingKey = "ACTIVATE_GRID_ROUTING";

    /**
     * Grid spacing key indicator.
     */
    protected static final String gridSpacingKey = "GRID_SPACING";

    /**
     * Cost options.
     */
    protected static final String costKey = "COST";

    /**
     * Bend cost factor key.
     */
    protected static final String bendCostFactorKey = "BEND_COST_FACTOR";

    /**
     * Edge crossing cost key.
     */
    protected static final String edgeCrossingCostKey = "EDGE_CROSSING_COST";

    /**
     * Node crossing cost key.
     */
    protected static final String nodeCrossingCostKey = "NODE_CROSSING_COST";
    /**
     * True only between a setupScope call that registered its own affected-edges provider and the
     * matching removeScope; it keeps removeScope from deleting a provider that other code had
     * registered before the run.
     */
    private boolean scopeApplied;

    //~ Constructors -------------------------------------------------------------------------------

    /**
     * Creates a new instance of this router.
     */
    public ChannelEdgeRouter() {
        super(routerKey);
        setBufferedMode(true);
    }

    /**
     * Builds the option model in two groups, layout options and costs. When a new ChannelRouter
     * carries one of the two known path finders, the defaults are read from it, so the dialog
     * starts from the router's own settings.
     */
    protected ItemModel createSettings() {
        final ItemModel model = new ItemModel(getName());
        final ConstraintBuilder cstrBuilder = new ConstraintBuilder(model);

        // Set up the defaults
        ChannelRouter router = new ChannelRouter();

        double minimumDistance;
        boolean grid;
        double gridSpacing;
        double bendCostFactor;
        double edgeCrossingCost;
        double nodeCrossingCost;

        if ((router.getPathFinder() instanceof PatternPathFinder)) {
            PatternPathFinder pathFinder = (PatternPathFinder)router.getPathFinder();
            minimumDistance = pathFinder.getMinimumDistance();
            grid = pathFinder.isGridRouting();
            gridSpacing = pathFinder.getGridSpacing();
            bendCostFactor = pathFinder.getBendCost();
            edgeCrossingCost = pathFinder.getEdgeCrossingCost();
            nodeCrossingCost = pathFinder.getNodeCrossingCost();
        }
        else if ((router.getPathFinder() instanceof ShortestPathFinder)) {
            ShortestPathFinder pathFinder = (ShortestPathFinder)router.getPathFinder();
            minimumDistance = pathFinder.getMinimumDistance();
            grid = pathFinder.isGridRouting();
            gridSpacing = pathFinder.getGridSpacing();
            bendCostFactor = 1.0;
            edgeCrossingCost = 5.0;
            nodeCrossingCost = 50.0;
        }
        else {
            // The defaults
            minimumDistance = 10.0;
            grid = true;
            gridSpacing = 20.0;
            bendCostFactor = 1.0;
            edgeCrossingCost = 5.0;
            nodeCrossingCost = 20.0;
        }

        // Check whether the shortest path finder is the current one
        boolean shortestPathSelected = ((router.getPathFinder() instanceof ShortestPathFinder));

        // Create the routing group
        OptionGroup og = new OptionGroup();
        og.setAttribute("OptionGroup.title", layoutOptionsKey);

        // Index 1 selects orthogonalShortestPathKey and index 0 orthogonalPatternKey, so the
        // initial choice mirrors the router's default path finder. The value is later compared as
        // a string in configureRouter and in the enabling constraints.
        ItemNode pathFinder = og.addItem(model.addChoice(pathFinderKey,
                                                                           new String[]
                                                                           { orthogonalPatternKey, orthogonalShortestPathKey },
                                                                           shortestPathSelected ? 1 : 0));

        // Scope always starts at the first entry, all edges. setupScope reads this value by string
        // and treats any value other than the first two as edges at selected nodes.
        og.addItem(model.addChoice(scopeKey,
                                                    new String[]
                                                    {
                                                        scopeAllEdgesKey, scopeSelectedEdgesKey, scopeAtSelectedNodesKey
                                                    },
                                                    0));

        ItemNode node = og.addItem(model.addDouble(minimumDistanceKey,
                                                                      minimumDistance));

        // The lower bound of 4.0 is attached once, only when the shortest path finder is the
        // default at creation time. It is not added or removed later when the user switches the
        // path finder enum.
        if (shortestPathSelected)
            node.setAttribute(RangeKeys.MINIMUM, Double.valueOf(4.0));

        ItemNode gridRouting = og.addItem(model.addBool(activateGridRoutingKey,
                                                                               grid));

        ItemNode gridSpacingItem = og.addItem(model.addDouble(gridSpacingKey,
                                                                             gridSpacing));

        // Grid spacing may not go below 2.0 for either path finder. configureShortestPath later
        // truncates it to an int, so 2.9 becomes 2.
        gridSpacingItem.setAttribute(RangeKeys.MINIMUM, Double.valueOf(2.0));

        // Enabling only when grid computation is set to true
        cstrBuilder.addConstraint(gridRouting, Boolean.TRUE, gridSpacingItem);

        // Create the cost group
        og = new OptionGroup();
        og.setAttribute("OptionGroup.title", costKey);

        // configurePatternPath reads all three cost items. configureShortestPath reads only the
        // edge crossing cost, even though the constraints below disable that item when the
        // shortest path finder is chosen.
        ItemNode bendCostItem = og.addItem(model.addDouble(bendCostFactorKey,
                                                                            bendCostFactor));

        ItemNode edgeCrossingItem = og.addItem(model.addDouble(edgeCrossingCostKey,
                                                                              edgeCrossingCost));

        ItemNode nodeCrossingItem = og.addItem(model.addDouble(nodeCrossingCostKey,
                                                                              nodeCrossingCost));

        // Enable for Pattern Path Finder only
        cstrBuilder.addConstraint(pathFinder, orthogonalPatternKey, bendCostItem);

        cstrBuilder.addConstraint(pathFinder, orthogonalPatternKey, edgeCrossingItem);

        cstrBuilder.addConstraint(pathFinder, orthogonalPatternKey, nodeCrossingItem);

        return model;
    }

    /**
     * A new ChannelRouter is configured from the current option values, the scope provider is
     * registered, and then the router is launched. The scope must be in place first, because the
     * path finder and distributor are given the key that setupScope fills.
     */
    protected void runLayout() {
        ChannelRouter router = new ChannelRouter();
        ItemModel model = getSettings();
        configureRouter(router, model);

        Diagram graph = getGraph();
        setupScope(graph, model);

        try {
            launchLayouter(router);
        } finally { // ensure that the temporary filter is removed on any Exception occurrence
            removeScope(graph, model);
        }
    }

    /**
     * Determines whether to apply a selection filter to the graph. Possible options are "All
     * Edges", "Selected Edges", "Edges at Selected Nodes".
     *
     * @param graph the diagram
     * @param model The current option model.
     */
    protected void setupScope(Diagram graph, ItemModel model)
    {
        // If a provider is already registered under the affected-edges key, for example one
        // supplied by the caller, it is left in place. scopeApplied then stays false and the scope
        // option is ignored for this run.
        Object currentFilter = graph.getDataProvider(ChannelRouter.AFFECTED_EDGES_KEY);
        scopeApplied = (currentFilter == null);

        if (scopeApplied)
        {
            // Comparisons are by string equality against the scope keys, so the model must hold a
            // non-null scope string.
            if (model.getString(scopeKey).equals(scopeAllEdgesKey))
            {
                // set filter to include all edges
                graph.addDataProvider(ChannelRouter.AFFECTED_EDGES_KEY, new AllEdgesFilter(this));
                return;
            }

            if (model.getString(scopeKey).equals(scopeSelectedEdgesKey))
            {
                graph.addDataProvider(ChannelRouter.AFFECTED_EDGES_KEY, new EdgeVisibilityFilter(this, graph));
                return;
            }

            // else, i.e. for scopeAtSelectedNodesKey:
            graph.addDataProvider(ChannelRouter.AFFECTED_EDGES_KEY, new EdgeEndpointFilter(this, graph));
        }
    }

    /**
     * Removes the filter when necessary
     *
     * @param graph the diagram
     * @param model The current option model.
     */
    protected void removeScope(Diagram graph, ItemModel model)
    {
        // The flag is cleared first, so a second call does nothing and removal happens at most
        // once per setupScope.
        if (scopeApplied)
        {
            scopeApplied = false;
            graph.removeDataProvider(ChannelRouter.AFFECTED_EDGES_KEY);
        }
    }

    /**
     * Configures the router instance.
     *
     * @param router The router instance to configure.
     * @param model the settings
     */
    protected void configureRouter(ChannelRouter router, ItemModel model) {
        AbstractLayouter pathFinder;

        // Any path finder value other than orthogonalPatternKey, not only
        // orthogonalShortestPathKey, selects the shortest path finder.
        if (model.getString(pathFinderKey).equals(
                                                              orthogonalPatternKey)) {
            pathFinder = new PatternPathFinder();
            configurePatternPath((PatternPathFinder) pathFinder, model);
        } else {
            pathFinder = new ShortestPathFinder();
            configureShortestPath((ShortestPathFinder) pathFinder, model);
        }

        router.setPathFinder(pathFinder);

        // The distributor gets the same affected-edges key and the same distance and grid values
        // as the path finder, so both stages work on the same scoped edges. Its values stay
        // doubles and are not truncated.
        SegmentDistributor distributor = new SegmentDistributor();
        distributor.setAffectedEdgesKey(ChannelRouter.AFFECTED_EDGES_KEY);

        distributor.setMinimumDistance(model.getDouble(minimumDistanceKey));
        distributor.setGridRouting(model.getBool(activateGridRoutingKey));
        distributor.setGridSpacing(model.getDouble(
                               gridSpacingKey));

        router.setEdgeDistributor(distributor);
    }

    /**
     * Minimum distance and grid spacing are truncated to int: 10.7 becomes 10 and 20.9 becomes 20,
     * while the distributor keeps the fractional values. Of the cost options, only the edge
     * crossing cost reaches this finder, through setCrossingCost.
     */
    private void configureShortestPath(ShortestPathFinder pathFinder, ItemModel model) {
        pathFinder.setAffectedEdgesKey(ChannelRouter.AFFECTED_EDGES_KEY);

        pathFinder.setMinimumDistance((int) model.getDouble(minimumDistanceKey));

        pathFinder.setGridRouting(model.getBool(activateGridRoutingKey));

        pathFinder.setGridSpacing((int) model.getDouble(
                                     gridSpacingKey));

        pathFinder.setEdgeCrossingCost(model.getDouble(edgeCrossingCostKey));
    }

    /**
     * All values are passed as doubles. The segment cost is fixed at 0.0 because it has no option.
     */
    private void configurePatternPath(PatternPathFinder pathFinder, ItemModel model) {
        pathFinder.setAffectedEdgesKey(ChannelRouter.AFFECTED_EDGES_KEY);

        pathFinder.setMinimumDistance(model.getDouble(minimumDistanceKey));

        pathFinder.setGridRouting(model.getBool(activateGridRoutingKey));

        pathFinder.setGridSpacing(model.getDouble(
                                    gridSpacingKey));

        pathFinder.setBendCost(model.getDouble(bendCostFactorKey));
        pathFinder.setEdgeCrossingCost(model.getDouble(edgeCrossingCostKey));
        pathFinder.setNodeCrossingCost(model.getDouble(nodeCrossingCostKey));
        pathFinder.setSegmentCost(0.0);
    }
}

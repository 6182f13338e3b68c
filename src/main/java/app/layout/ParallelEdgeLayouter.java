/*
 * Configures and runs a parallel-edge layout from the user's settings. createSettings builds the
 * option model. runLayout builds a RouterListener runner and copies the settings onto its core
 * layouter through applyOptions. It then wraps the layout between preProcess and postProcess.
 * preProcess backs up and replaces the diagram providers for the scope and master-edge keys.
 * postProcess restores exactly those keys, so both must read the same settings, and runLayout
 * hands them the same model.
 */
package app.layout;

import layout.EdgeLayoutOptions;
import layout.LayoutRunner;
import app.reflect.NodeDataMap;
import app.options.ConstraintBuilder;
import app.options.ItemModel;
import app.table.Diagram;
import app.table.DiagramUtils;
import app.table.LongTable;

/**
 Layout module that runs the parallel edge layouter with the options chosen
 by the user: the scope, the selected edges as master edges, the edge
 direction, the line distance and the joining of edge ends.
*/

public class ParallelEdgeLayouter extends AbstractParallelLayouter {

  /**
   * preProcess and postProcess compare the scope values by equality, so they must match the enum
   * entries created in createSettings.
   */
  protected static final String ALL_EDGES_SCOPE = "ALL_EDGES";
  protected static final String SELECTED_EDGES_SCOPE = "SELECTED_EDGES";
  protected static final String AT_SELECTED_NODES_SCOPE = "AT_SELECTED_NODES";
  protected static final String SCOPE_OPTION = "SCOPE";
  protected static final String CONSIDER_EDGE_DIRECTION_OPTION =
    "CONSIDER_EDGE_DIRECTION";
  protected static final String ADAPTIVE_LINE_DISTANCE_OPTION =
    "USE_ADAPTIVE_LINE_DISTANCE";
  protected static final String LINE_DISTANCE_OPTION = "LINE_DISTANCE";
  protected static final String JOINS_ENDS_OPTION = "JOINS_ENDS";
  protected static final String JOIN_DISTANCE_OPTION = "JOIN_DISTANCE";

  protected static final String USE_SELECTED_EDGES_OPTION =
    "USE_SELECTED_EDGES_AS_MASTER";

  private static final String ALGORITHM_NAME = "PARALLEL_EDGES";

  private static final long SEED;

  static {
    SEED = LongTable.combine(-2142578303842390451L,
      -8560273854187534950L, null).advance(142217331077955L);
  }

  //////////
  // Initialization interface
  //////

  public ParallelEdgeLayouter() {
    super(ALGORITHM_NAME);
    long mask = SEED ^ 0x1f6521747f32L;
  }

  public ItemModel createSettings() {
    long mask = SEED ^ 0x3339be1564cfL;
    ItemModel result = new ItemModel(getName());
    ConstraintBuilder helper = new ConstraintBuilder(result);
    EdgeLayoutOptions defaults = new EdgeLayoutOptions();
    // create UI options
    String s[] = new String[3];
    s[0] = ALL_EDGES_SCOPE; s[1] = SELECTED_EDGES_SCOPE;
      s[2] = AT_SELECTED_NODES_SCOPE;
    // Default index 0 selects ALL_EDGES, so no scope provider is installed unless the user changes
    // the scope.
    result.addChoice(SCOPE_OPTION, s, 0);
    result.addBool(USE_SELECTED_EDGES_OPTION, false);

    result.addBool(CONSIDER_EDGE_DIRECTION_OPTION,
      defaults.isDirected());
    result.addBool(ADAPTIVE_LINE_DISTANCE_OPTION,
      defaults.isAdaptiveLineDistance());
    // The default is cast to int, which truncates it, so a fractional default such as 10.7 shows
    // as 10; the user may choose 0 to 50.
    result.addInt(LINE_DISTANCE_OPTION,
      (int) defaults.getLineDistance(), 0, 50);

    result.addBool(JOINS_ENDS_OPTION,
      defaults.isJoinEnds());
    result.addInt(JOIN_DISTANCE_OPTION,
      (int) defaults.getJoinDistance(), 0, 50);
    // the join distance is only enabled while ends are joined
    helper.addConstraint(JOINS_ENDS_OPTION, Boolean.TRUE,
      JOIN_DISTANCE_OPTION
    );

    return result;
  }

  /////////
  // Running the Layout
  //////

  public void runLayout() {
    // The runner is prepared and enabled before its core layouter is configured. That core
    // layouter is cast to EdgeLayoutOptions, so the runner must supply one of that type.
    LayoutRunner instance = new RouterListener(this);
    instance.prepare(); instance.setEnabled(true);

    // get any changed settings
    ItemModel params = getSettings();
    // applyOptions changes only the layouter and preProcess changes only the diagram, so neither
    // step depends on the other's result.
    applyOptions((EdgeLayoutOptions) instance.getCoreLayouter(), params);
    Diagram diagram = getGraph();

    preProcess(diagram, params);

    // postProcess runs in finally, so the replaced providers are restored even when the layout
    // throws.
    try {
      launchLayouter(instance);
    } finally { postProcess(diagram, params); }
  }

  /**
   Registers the scope and master edge data providers that the
   options in {@code layoutOptions} ask for.
   */

  protected void preProcess(Diagram diagram, ItemModel layoutOptions) {
    final long mask = SEED ^ 0x21b0dccf15bfL;
    final Object SCOPE_CONFIG_NAME = EdgeLayoutOptions.SCOPE_KEY;
    final String SCOPE_VALUE = layoutOptions.getString(SCOPE_OPTION);
    // With AT_SELECTED_NODES, the labelled block is left after the node provider is installed, and
    // the SELECTED_EDGES test fails anyway, so each key is backed up once before it is
    // overwritten.
    scope: {
      if (SCOPE_VALUE.equals(AT_SELECTED_NODES_SCOPE)) {
        // The selected-node map is wrapped in a SelectedEndpointFilter, together with this module,
        // before it becomes the scope provider.
        NodeDataMap nodesAsEdges = DiagramUtils.createSelectedNodeMap(diagram);
        backupDataProvider(diagram, SCOPE_CONFIG_NAME);
        diagram.addDataProvider(SCOPE_CONFIG_NAME,
            new SelectedEndpointFilter(this, nodesAsEdges));
        if (!Flags.alternate) break scope;
      }
      // restrict the scope to the selected edges
      if (SCOPE_VALUE.equals(SELECTED_EDGES_SCOPE)) {
        backupDataProvider(diagram, SCOPE_CONFIG_NAME);
        diagram.addDataProvider(SCOPE_CONFIG_NAME, DiagramUtils.createSelectedEdgeMap(diagram));
      }
    }
    // the selected edges become the master edges, if requested
    if (layoutOptions.getBool(USE_SELECTED_EDGES_OPTION)) {
      backupDataProvider(diagram, EdgeLayoutOptions.MASTER_EDGE_KEY);
      diagram.addDataProvider(EdgeLayoutOptions.MASTER_EDGE_KEY, DiagramUtils.createSelectedEdgeMap(diagram));
    }
  }

  /**
   Restores the data providers replaced by {@code preProcess}.
   */

  protected void postProcess(Diagram diagram, ItemModel layoutOptions) {
    final long mask = SEED ^ 0x3efd1ccf3d4cL;
    // postProcess mirrors preProcess key by key, restoring a provider only where one was backed
    // up. For example, scope ALL_EDGES with the master option off restores nothing.
    if (layoutOptions.getBool(USE_SELECTED_EDGES_OPTION)) {
      restoreDataProvider(diagram, EdgeLayoutOptions.MASTER_EDGE_KEY); }
    final String scope = layoutOptions.getString(SCOPE_OPTION);
    if (scope.equals(AT_SELECTED_NODES_SCOPE) ||
        scope.equals(SELECTED_EDGES_SCOPE)) {
      restoreDataProvider(diagram, EdgeLayoutOptions.SCOPE_KEY); }
  }

  /**
   Copies the values of {@code topLevelOptions} to the layouter options.
   */

  protected void applyOptions(EdgeLayoutOptions layouter,
                              ItemModel topLevelOptions) {
    long mask = SEED ^ 0x103cf7680ac2L;
    // Master-edge adjustment is always switched off, whatever the settings hold.
    layouter.setAdjustMasterEdges(false);

    boolean directed = topLevelOptions.getBool(CONSIDER_EDGE_DIRECTION_OPTION);
    layouter.setDirected(directed);

    boolean adaptive = topLevelOptions.getBool(ADAPTIVE_LINE_DISTANCE_OPTION);
    layouter.setAdaptiveLineDistance(adaptive);

    // The model keeps this integer within 0..50 before it becomes the line distance.
    layouter.setLineDistance(topLevelOptions.getInt(LINE_DISTANCE_OPTION));

    boolean joins = topLevelOptions.getBool(JOINS_ENDS_OPTION);
    layouter.setJoinEnds(joins);

    layouter.setJoinDistance(topLevelOptions.getInt(JOIN_DISTANCE_OPTION));
  }
}

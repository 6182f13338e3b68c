/*
 * Reroutes edges with an OrganicRouter configured from an option model, optionally enlarging nodes
 * and removing overlaps first. runLayout copies the options onto the router and assembles a
 * LayouterChain. When only selected edges are routed, it registers the edge selection as data
 * providers. It then launches the sequence inside a BufferedLayouter. The providers it replaces
 * are backed up beforehand and restored in a finally block.
 */
package app.layout;

import app.options.ItemModel;
import app.options.OptionGroup;
import app.reflect.EdgeIntMap;
import app.table.Diagram;
import app.table.DiagramUtils;
import app.table.LongTable;
import layout.LayouterChain;
import layout.SubgraphStage;
import layout.buffer.BufferedLayouter;
import layout.routing.OrganicRouter;
import layout.shuffle.OverlapRemover;

public class OrganicEdgeRouter extends AbstractParallelLayouter {
  protected static final String ORGANIC_ROUTER_KEY = "ORGANIC_EDGE_ROUTER";
  protected static final String LAYOUT_OPTIONS_KEY = "LAYOUT_OPTIONS";
  protected static final String SELECTION_ONLY_KEY = "SELECTION_ONLY";
  protected static final String MIN_NODE_DISTANCE_KEY = "MINIMAL_NODE_DISTANCE";
  protected static final String USE_BENDS_KEY = "USE_BENDS";
  protected static final String ROUTE_ONLY_NECESSARY_KEY = "ROUTE_ONLY_NECESSARY";
  protected static final String ALLOW_MOVING_NODES_KEY = "ALLOW_MOVING_NODES";
  private static final long seedKey =
      LongTable.combine(-3020534076604740596L, -3579092123450106745L, null)
          .advance(214378701458510L);

  public OrganicEdgeRouter() { super("ORGANIC_EDGE_ROUTER"); final long k = seedKey ^ 0x632b5c5af35aL; }

  protected ItemModel createSettings() {
    long k = seedKey ^ 0x5831bc79948L;
    ItemModel options = new ItemModel(this.getName());
    OrganicRouter defaults = new OrganicRouter();
    OptionGroup group = new OptionGroup();
    group.setAttribute("OptionGroup.title", "LAYOUT_OPTIONS");
    group.addItem(options.addBool("SELECTION_ONLY", false));
    // The default comes from a fresh router and is truncated to int. The allowed range is 10 to
    // 300.
    group.addItem(options.addInt("MINIMAL_NODE_DISTANCE", (int)defaults.getMinimalDistance(), 10, 300));
    group.addItem(options.addBool("USE_BENDS", defaults.isUsingBends()));
    // This is stored as the negation of isRoutingAll, and configureLayouter negates it back, so
    // the two must stay in step.
    group.addItem(options.addBool("ROUTE_ONLY_NECESSARY", !defaults.isRoutingAll()));
    group.addItem(options.addBool("ALLOW_MOVING_NODES", false));
    return options;
  }

  protected void runLayout() {
    final long k = seedKey ^ 0x35a452bfbb2eL;
    OrganicRouter router = new OrganicRouter();
    ItemModel configuration = this.getConfiguration();
    // This must run before the isUsingBends check below, which reads the value this call copies
    // from USE_BENDS.
    configureLayouter(router, configuration);
    LayouterChain sequence = new LayouterChain();
    if (configuration.getBool("ALLOW_MOVING_NODES")) {
      LayouterChain nodeLayout = new LayouterChain();
      // These node stages go into the sequence ahead of the router, so nodes are enlarged and
      // separated before edges are routed.
      nodeLayout.append(router.createNodeEnlargementStage());
      nodeLayout.append(new OverlapRemover(0.0D));
      sequence.append(nodeLayout);
    }

    if (router.isUsingBends()) {
      SubgraphStage straightenPass = new SubgraphStage();
      // With bends in use, the router runs as the core of a SubgraphStage keyed by the
      // affected-edges provider. It is limited to that subgraph when SELECTION_ONLY is set.
      straightenPass.setSubgraphKey(OrganicRouter.AFFECTED_EDGES_KEY);
      straightenPass.setSubgraphOnly(configuration.getBool("SELECTION_ONLY"));
      straightenPass.setCoreLayouter(router);
      sequence.append(straightenPass);
      if (AbstractTask.debug) { sequence.append(router); }
    } else {
      sequence.append(router);
    }

    Diagram graph = this.getGraph();
    // This happens before launch so the selection providers are in place when the sequence reads
    // them.
    prepareSelection(graph, configuration);

    try {
      this.launchLayouter(new BufferedLayouter(sequence));
    } finally {
      restoreSelection(graph, configuration);
    }
  }

  protected void prepareSelection(Diagram graph, ItemModel configuration) {
    final long k = seedKey ^ 0x2211854535b1L;
    if (configuration.getBool("SELECTION_ONLY")) {
      EdgeIntMap selection = DiagramUtils.createSelectedEdgeMap(graph);
      // Each existing provider is saved before its key is overwritten. The same edge-selection map
      // then serves as both the subgraph and the affected edges.
      backupDataProvider(graph, SubgraphStage.SUBGRAPH_KEY);
      graph.addDataProvider(SubgraphStage.SUBGRAPH_KEY, selection);
      backupDataProvider(graph, OrganicRouter.AFFECTED_EDGES_KEY);
      graph.addDataProvider(OrganicRouter.AFFECTED_EDGES_KEY, selection);
    }
  }

  protected void restoreSelection(Diagram graph, ItemModel configuration) {
    final long k = seedKey ^ 0x418f7f9e3e4eL;
    if (configuration.getBool("SELECTION_ONLY")) {
      // Providers are restored in the reverse order of the backup. Like prepareSelection, this
      // does nothing unless SELECTION_ONLY is set.
      restoreDataProvider(graph, OrganicRouter.AFFECTED_EDGES_KEY);
      restoreDataProvider(graph, SubgraphStage.SUBGRAPH_KEY);
    }
  }

  protected void configureLayouter(OrganicRouter router, ItemModel configuration) {
    final long k = seedKey ^ 0xea5783185cfL;
    router.setMinimalDistance(configuration.getDouble("MINIMAL_NODE_DISTANCE"));
    router.setUsingBends(configuration.getBool("USE_BENDS"));
    router.setRoutingAll(!configuration.getBool("ROUTE_ONLY_NECESSARY"));
  }
}

/*
 * Moves nodes apart with a ShuffleLayouter driven by user options. createSettings builds the option
 * model, and runLayout reads it back. runLayout writes the chosen distance into a temporary
 * per-node map on the graph, picks the overlap criterion and launches the shuffler, optionally
 * behind a SubgraphStage.
 */
package app.layout;

import app.options.ItemModel;
import app.reflect.NodeCursor;
import app.reflect.NodeDataMap;
import app.table.LongTable;
import layout.Context;
import layout.LayouterChain;
import layout.SubgraphStage;
import layout.shuffle.ShuffleLayouter;
import layout.shuffle.StageWrapper;

public class ShuffleLayout extends AbstractParallelLayouter {
  /**
   * The order matters because runLayout compares the chosen value against index 1 and index 2.
   * Reordering this array changes which criterion each choice selects.
   */
  final String[] options = new String[] {"SHORTEST_MOVE", "INTERSECTION_BOX", "NODE_CENTER"};
  private static final String SHUFFLE_LAYOUT = "SHUFFLELAYOUT";
  private static final String NODE_CENTER_MODE = "NODE_CENTER";
  private static final String INTERSECTION_BOX_MODE = "INTERSECTION_BOX";
  private static final String HORIZONTAL_OVERLAP_KEY = "HORIZONTAL_OVERLAP_CRITERIUM";
  private static final String SHORTEST_MOVE_MODE = "SHORTEST_MOVE";
  private static final String MIN_NODE_DISTANCE_KEY = "MINIMAL_NODE_DISTANCE";
  private static final String MOVE_BENDS_KEY = "MOVE_BENDS";
  private static final long seedKey =
      LongTable.combine(7272380278926869016L, 465444731226695165L, null)
          .advance(20842969051214L);

  public ShuffleLayout() { super("SHUFFLELAYOUT"); final long k = seedKey ^ 0x4627b94501d2L; }

  public ItemModel createSettings() {
    final long k = seedKey ^ 0x28a1e2cf0fcfL;
    ShuffleLayouter defaults = new ShuffleLayouter();
    ItemModel options = new ItemModel(this.getName());
    // The default comes from a fresh ShuffleLayouter and is truncated to int. The allowed range is
    // 0 to 200.
    options.addInt("MINIMAL_NODE_DISTANCE", (int)defaults.getMinimalNodeDistance(), 0, 200);
    // runLayout maps index 1 to code 0, 2 to 1 and 0 to 2, so the default index is code + 1 mod 3.
    options.addChoice("HORIZONTAL_OVERLAP_CRITERIUM", this.options, (defaults.getHorizontalOverlapCriterium() + 1) % 3);
    options.addBool("MOVE_BENDS", true);
    return options;
  }

  protected void runLayout() {
    final long k = seedKey ^ 0x1886abb72da9L;
    final boolean d = AbstractTask.debug;
    ItemModel configuration = this.getConfiguration();
    ShuffleLayouter shuffler = new ShuffleLayouter();
    Context graph = this.getGraph();
    NodeDataMap distances = graph.createNodeMap();
    // The shuffler finds the per-node distances through this key, so the map must be registered
    // before launch.
    graph.addDataProvider(ShuffleLayouter.NODE_DISTANCE_KEY, distances);
    double distance = configuration.getDouble("MINIMAL_NODE_DISTANCE");
    NodeCursor nodes = graph.nodeCursor();

    // Every node gets the configured minimal distance.
    do {
      if (!nodes.valid()) {
        // Once every node holds the distance, the global minimum is zeroed and per-node distances
        // are switched on. The values in the map are then what the shuffler reads.
        shuffler.setMinimalNodeDistance(0.0D);
        shuffler.setSimpleMode(false);
        shuffler.setUseNodeDistances(true);
        break;
      }

      distances.setDouble(nodes.current(), distance);
      nodes.next();
    } while(!d);

    selectCriterium: {
      // INTERSECTION_BOX maps to 0 and NODE_CENTER to 1. Anything else, such as SHORTEST_MOVE,
      // maps to 2.
      if (configuration.getString("HORIZONTAL_OVERLAP_CRITERIUM").equals(this.options[1])) {
        shuffler.setHorizontalOverlapCriterium((byte)0);
        if (!d) {
          break selectCriterium;
        }
      }

      if (configuration.getString("HORIZONTAL_OVERLAP_CRITERIUM").equals(this.options[2])) {
        shuffler.setHorizontalOverlapCriterium((byte)1);
        if (d) {
          shuffler.setHorizontalOverlapCriterium((byte)2);
        }
      } else {
        shuffler.setHorizontalOverlapCriterium((byte)2);
      }
    }

    try {
      StageWrapper wrapper;
      if (configuration.getBool("MOVE_BENDS")) {
        LayouterChain chain = new LayouterChain(new SubgraphStage(1.0D), shuffler);
        wrapper = new StageWrapper(chain);
      } else {
        wrapper = new StageWrapper(shuffler);
      }

      this.launchLayouter(wrapper);
    } finally {
      // This runs even if launching throws, so the temporary key and node map are always removed
      // from the graph.
      graph.removeDataProvider(ShuffleLayouter.NODE_DISTANCE_KEY);
      graph.disposeNodeMap(distances);
    }
  }
}

/*
 * Builds the option model for the radial layouter and converts it back into a RadialOptions
 * instance. createSettings reads its defaults from a new RadialOptions, translating byte
 * codes into choice indices and edge smoothness into a 1 to 10 smoothness scale. It uses a
 * ConstraintBuilder to tie the smoothness and bundling-strength items to the routing choice.
 * runLayout creates fresh RadialOptions, lets copyOptionsTo perform the reverse translation,
 * and installs the result with launchLayouter. The order of the choice arrays and the codes written
 * in copyOptionsTo must stay aligned.
 */
package app.layout;

import app.algorithm.radial.RadialOptions;
import app.options.ConstraintBuilder;
import app.options.ItemModel;
import app.options.ItemNode;
import app.options.PropertyHandle;
import app.table.LongTable;
import layout.BundlingConfig;
import layout.BundlingStrategy;

/**
 * Configuration option for the radial layouter. 
 * 
 */
public class RadialLayoutSettings extends AbstractParallelLayouter {
	
	/**
	 * Bounds of the smoothness scale; SMOOTHNESS_STEP turns one scale step into four units of edge
	 * smoothness in copyOptionsTo.
	 */
	private static final int SMOOTHNESS_MAX = 10;
    private static final int SMOOTHNESS_MIN = 1;
    private static final int SMOOTHNESS_STEP = 4;
    
    // pseudo-enum type values used as part of the unique IDs for dialog items
	protected static final String RADIAL = "RADIAL";
    protected static final String GENERAL = "GENERAL";
    protected static final String CENTER_STRATEGY = "CENTER_STRATEGY";
    protected static final String CENTER_DIRECTED = "CENTER_DIRECTED";
    protected static final String CENTER_CENTRAL = "CENTER_CENTRAL";
    protected static final String CENTER_WEIGHTED_CENTRAL = "CENTER_WEIGHTED_CENTRAL";
    protected static final String CENTER_SELECTED = "CENTER_SELECTED";
    protected static final String LAYERING_STRATEGY = "LAYERING_STRATEGY";
    protected static final String LAYERING_BFS = "LAYERING_BFS";
    protected static final String LAYERING_HIERARCHICAL = "LAYERING_HIERARCHICAL";
    protected static final String MINIMAL_LAYER_DISTANCE = "MINIMAL_LAYER_DISTANCE";
    protected static final String MINIMAL_NODE_DISTANCE = "MINIMAL_NODE_DISTANCE";
    protected static final String MAXIMAL_CHILD_SECTOR_SIZE = "MAXIMAL_CHILD_SECTOR_SIZE";
    protected static final String EDGE_ROUTING_STRATEGY = "EDGE_ROUTING_STRATEGY";
    protected static final String EDGE_POLYLINE = "EDGE_POLYLINE";
    protected static final String EDGE_ARC = "EDGE_ARC";
    protected static final String EDGE_BUNDLES = "EDGE_BUNDLES";
    protected static final String EDGE_SMOOTHNESS = "EDGE_SMOOTHNESS";
    protected static final String CONSIDER_NODE_LABELS = "CONSIDER_NODE_LABELS";
    protected static final String EDGE_BUNDLING_STRENGTH = "EDGE_BUNDLING_STRENGTH";

    private static final long KEY = LongTable.combine(793684173393474720L, -6795780071851988821L, null).advance(249737122141057L);

	/**
	 * Constructor
	 */
	public RadialLayoutSettings() {
		super(RADIAL);
		long key = KEY ^ 0xc93b6baa88dL;
	}
	
	protected ItemModel createSettings() {
	    long key = KEY ^ 0x2958759014edL;
		ItemModel settings = new ItemModel(getName());
	    ConstraintBuilder builder = new ConstraintBuilder(settings);
        RadialOptions radialSettings = new RadialOptions();
		
        settings.useSection(GENERAL);
		// The default center strategy is used directly as the index, so the array order (directed,
		// central, weighted central, selected) must match codes 0 to 3, which copyOptionsTo writes
		// back.
		settings.addChoice(CENTER_STRATEGY,
		        new String[] { CENTER_DIRECTED, CENTER_CENTRAL, CENTER_WEIGHTED_CENTRAL, CENTER_SELECTED },
		        radialSettings.getCenterStrategy());
		// Only layering code 4 maps to the BFS entry; any other code selects the hierarchical
		// entry.
		settings.addChoice(LAYERING_STRATEGY,
		        new String[] { LAYERING_BFS, LAYERING_HIERARCHICAL },
		        (radialSettings.getLayeringStrategy() == 4 ? 0 : 1));
        settings.addInt(MINIMAL_LAYER_DISTANCE, (int) radialSettings.getMinimalLayerDistance(), 1, 1000);
        settings.addInt(MINIMAL_NODE_DISTANCE, (int) radialSettings.getMinimalNodeDistance(), 0, 300);
        settings.addInt(MAXIMAL_CHILD_SECTOR_SIZE, (int) radialSettings.getMaximalChildSectorSize(), 15, 360);
        
        // Routing code 1 selects polyline and every other code selects arc, so bundles is never
        // the default.
        PropertyHandle edgeRouting = settings.addChoice(EDGE_ROUTING_STRATEGY,
                new String[] { EDGE_POLYLINE, EDGE_ARC, EDGE_BUNDLES },
                (radialSettings.getEdgeRouting() == 1 ? 0 : 1));
        // Derives the level from edge smoothness: smoothness 1 gives (41 - 1) / 4 = 10 and 37
        // gives 1, and Math.min caps the level at 10 when it is below 1. The cast truncates,
        // so smoothness 10 gives 7.75, stored as 7.
        ItemNode edgeSmoothness = settings.addInt(EDGE_SMOOTHNESS, 
                (int) Math.min(SMOOTHNESS_MAX, (41.0 - radialSettings.getEdgeSmoothness()) / 4.0), SMOOTHNESS_MIN, SMOOTHNESS_MAX);
        // Links the smoothness item to the arc entry of the routing choice; the bundling strength
        // item below is linked to the bundles entry in the same way.
        builder.addConstraint(builder.condition(edgeRouting, EDGE_ARC), edgeSmoothness);
        // Bundling strength has a fixed default of 0.99 instead of one read from RadialOptions.
        ItemNode bundlingStrength = settings.addDouble(EDGE_BUNDLING_STRENGTH, 0.99, 0.0, 1.0);
        builder.addConstraint(builder.condition(edgeRouting, EDGE_BUNDLES), bundlingStrength);
		settings.addBool(CONSIDER_NODE_LABELS, radialSettings.isConsiderNodeLabels());
        
		return settings;
	}
	
	/**
	 * Starts from new RadialOptions each time, so any field copyOptionsTo leaves untouched, such
	 * as the routing code when bundles is chosen, keeps its default.
	 */
	protected void runLayout() {
	    RadialOptions radialSettings = new RadialOptions();
		copyOptionsTo(radialSettings, getConfiguration());
        launchLayouter(radialSettings);
	}

    /**
     * Copies the values from the model to the given radial options instance.
     * @param radialSettings    a radial layout settings instance
     * @param settings          a model
     */
    protected void copyOptionsTo(RadialOptions radialSettings, ItemModel settings) {
        long key = KEY ^ 0x1067947b2c43L;
        boolean debug = Flags.debug;
		radialSettings.setMinimalNodeDistance(settings
				.getInt(MINIMAL_NODE_DISTANCE));
        // With debug off, the first matching routing choice sets its value and leaves the block.
        // The bundles case keeps the routing code and instead enables bundling through a new
        // BundlingStrategy with the chosen strength.
        routing: {
            if (settings.getString(EDGE_ROUTING_STRATEGY).equals(EDGE_POLYLINE)) {
                radialSettings.setEdgeRouting((byte) 1);
                if (!debug) {
                    break routing;
                }
            }
            if (settings.getString(EDGE_ROUTING_STRATEGY).equals(EDGE_ARC)) {
                radialSettings.setEdgeRouting((byte) 5);
                if (!debug) {
                    break routing;
                }
            }
            if (settings.getString(EDGE_ROUTING_STRATEGY).equals(EDGE_BUNDLES)) {
                BundlingConfig bundleSettings = radialSettings.getEdgeBundling();
                BundlingStrategy bundleConfig = new BundlingStrategy();
                bundleConfig.setEnabled(true);
                bundleSettings.setStrategy(bundleConfig);
                bundleSettings.setStrength(settings.getDouble(EDGE_BUNDLING_STRENGTH));
            }
        }
        // Inverts the default mapping: level 10 gives 1 + 0 * 4 = 1 and level 1 gives 1 + 9 * 4 =
        // 37, so a higher level yields a smaller value. This is written whatever routing was
        // chosen.
        radialSettings.setEdgeSmoothness(SMOOTHNESS_MIN 
                + (SMOOTHNESS_MAX - settings.getInt(EDGE_SMOOTHNESS)) * SMOOTHNESS_STEP);
		radialSettings.setMinimalLayerDistance(settings
				.getInt(MINIMAL_LAYER_DISTANCE));
		radialSettings.setMaximalChildSectorSize(settings
				.getInt(MAXIMAL_CHILD_SECTOR_SIZE));
        // Maps central, weighted central and selected to codes 1, 2 and 3; any other choice, which
        // is directed, reaches the else branch and gets 0.
        center: {
            if (settings.getString(CENTER_STRATEGY).equals(CENTER_CENTRAL)) {
                radialSettings.setCenterStrategy((byte) 1);
                if (!debug) {
                    break center;
                }
            }
            if (settings.getString(CENTER_STRATEGY).equals(CENTER_WEIGHTED_CENTRAL)) {
                radialSettings.setCenterStrategy((byte) 2);
                if (!debug) {
                    break center;
                }
            }
            if (settings.getString(CENTER_STRATEGY).equals(CENTER_SELECTED)) {
                radialSettings.setCenterStrategy((byte) 3);
                if (debug) {
                    radialSettings.setCenterStrategy((byte) 0);
                }
            } else {
                radialSettings.setCenterStrategy((byte) 0);
            }
        }
        // Hierarchical layering maps to code 1 and every other choice to 4, matching the check in
        // createSettings.
        if (settings.getString(LAYERING_STRATEGY).equals(LAYERING_HIERARCHICAL)) {
            radialSettings.setLayeringStrategy((byte) 1);
            if (debug) {
                radialSettings.setLayeringStrategy((byte) 4);
            }
        } else {
            radialSettings.setLayeringStrategy((byte) 4);
        }
        radialSettings.setConsiderNodeLabels(settings
                .getBool(CONSIDER_NODE_LABELS));
    }
}

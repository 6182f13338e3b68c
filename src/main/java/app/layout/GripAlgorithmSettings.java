/*
 * Exposes the GRIP layouter's parameters as an editable option model, then turns the edited model
 * back into a configured layouter. createSettings seeds each item from a freshly constructed
 * GripLayouter and gives it an allowed range. runLayout reads the same keys from
 * getConfiguration() into a new GripLayouter and hands it to launchLayouter. Both methods must stay
 * in step on the key set.
 */
package app.layout;

import app.algorithm.grip.GripLayouter;
import app.options.ItemModel;
import app.table.LongTable;

/**
 * Settings dialog for the GRIP algorithm.
 * 
 */
public class GripAlgorithmSettings extends AbstractParallelLayouter {

	// pseudo-enum type value used as part of the unique ID of an item
	private static final String GRIP = "GRIP";
    /**
     * Item keys shared by createSettings and runLayout; renaming one changes which model
     * entry both methods address.
     */
    private static final String ALLOW_MULTI_THREADING = "ALLOW_MULTI_THREADING";
    private static final String DETERMINISTIC_MODE = "DETERMINISTIC_MODE";
    private static final String SMART_INITIAL_PLACEMENT = "SMART_INITIAL_PLACEMENT";
    private static final String USE_NODE_SIZES = "USE_NODE_SIZES";
    private static final String INITIAL_TEMPERATURE = "INITIAL_TEMPERATURE";
    private static final String FINAL_ROUNDS = "FINAL_ROUNDS";
    private static final String INITIAL_ROUNDS = "INITIAL_ROUNDS";
    private static final String PREFERRED_EDGE_LENGTH = "PREFERRED_EDGE_LENGTH";
    
    private static final long KEY = LongTable.combine(-1803650591685788993L, 3121891875197616515L, null).advance(242486752200127L);

    /**
     * Constructor.
     */
    public GripAlgorithmSettings() {
        super(GRIP);
        long key = KEY ^ 0x2a29972e2cf9L;
    }

    /**
     * Defaults come from a new GripLayouter, so the dialog opens with the layouter's own values,
     * and each int item gets a min and max, e.g. preferred edge length 5 to 300. Multi-threading
     * defaults to true instead of to a layouter getter.
     */
    public ItemModel createSettings() {
        long key = KEY ^ 0x6d5e6d0753f6L;
		ItemModel settings = new ItemModel(getName());
        GripLayouter grip = new GripLayouter();
        settings.addInt(PREFERRED_EDGE_LENGTH, grip.getPreferredEdgeLength(), 5, 300);
        settings.addInt(INITIAL_ROUNDS, grip.getInitialRounds(), 5, 50);
        settings.addInt(FINAL_ROUNDS, grip.getFinalRounds(), 0, 100);
        settings.addInt(INITIAL_TEMPERATURE, grip.getInitialTemperature(), 5, 30);
        settings.addBool(USE_NODE_SIZES, grip.isUseNodeSizes());
        settings.addBool(DETERMINISTIC_MODE, grip.isDeterministic());
        settings.addBool(ALLOW_MULTI_THREADING, true);
		return settings;
	}
	
    /**
     * Builds a new layouter on every call instead of changing an earlier one, so any setting not
     * copied here keeps GripLayouter's default.
     */
    public void runLayout() {
        long key = KEY ^ 0x5d79247f7190L;
		ItemModel settings = getConfiguration();
		GripLayouter grip = new GripLayouter();
		grip.setPreferredEdgeLength(settings.getInt(PREFERRED_EDGE_LENGTH));
		grip.setInitialRounds(settings.getInt(INITIAL_ROUNDS));
		grip.setFinalRounds(settings.getInt(FINAL_ROUNDS));
		grip.setInitialTemperature(settings.getInt(INITIAL_TEMPERATURE));
		// Smart initial placement has no item in the model and is always switched on.
		grip.setSmartInitialPlacement(true);
		grip.setUseNodeSizes(settings.getBool(USE_NODE_SIZES));
		grip.setDeterministic(settings.getBool(DETERMINISTIC_MODE));
        grip.setAllowMultiThreading(settings.getBool(ALLOW_MULTI_THREADING));
        grip.getLayoutOptions().setMode((byte) 8);
        // The layouter is installed only after every option and the layout mode have been set, so
        // it is handed over fully configured.
        launchLayouter(grip);
	}
}

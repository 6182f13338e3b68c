/*
 * Builds and applies the options that set a port-side value for each edge. createSettings declares
 * the choices and which ones are enabled; runLayout reads them. runLayout first loads or
 * creates the two edge-to-value maps kept as diagram properties. It then either removes those maps
 * or fills them for the chosen edges, using a SketchLayout pass or sides entered by hand.
 * initCaches sets the diagram and map fields on every run, so the helpers read them only after it
 * has run.
 */
package app.layout;

import app.data.MapWrappers;
import app.data.SetWrappers;
import app.options.ConstraintBuilder;
import app.options.Condition;
import app.options.ItemModel;
import app.options.PropertyHandle;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeIntMap;
import app.table.Diagram;
import app.table.LongTable;
import layout.CacheKeys;
import layout.Context;
import layout.PortValues;
import layout.SketchLayout;

import java.util.WeakHashMap;

public class PortConstraintsOptions extends AbstractParallelLayouter {
    private static final long seed = LongTable.combine(-3855844503771383926L, -2970898792778750636L, null).advance(123053498368488L);

    /**
     * Option keys and choice strings; all are assigned in the static block at the end.
     */
    static final String PORT_CONSTRAINTS_KEY;
    static final String CONFIGURATION_METHOD_KEY;
    static final String FROM_SKETCH_VALUE;
    static final String ENTER_MANUALLY_VALUE;
    static final String NORTH_SIDE;
    static final String SOUTH_SIDE;
    static final String WEST_SIDE;
    static final String EAST_SIDE;
    static final String ANY_SIDE;
    static final String ALL_SPHERE_VALUE;
    static final String SELECTED_EDGES_VALUE;
    static final String SELECTED_NODES_VALUE;
    static final String SIDE_AT_SOURCE_KEY;
    static final String SIDE_AT_TARGET_KEY;
    static final String SOURCE_PORT_FIXED_KEY;
    static final String TARGET_PORT_FIXED_KEY;
    static final String SPHERE_OF_ACTION_KEY;
    static final String REMOVE_ALL_KEY;
    /**
     * Array order gives each choice its index: a default of 0 picks the first entry, and
     * createSettings treats CONFIGURATION_METHOD_VALUES[1] as the manual method, so reordering
     * changes both.
     */
    static final String[] CONFIGURATION_METHOD_VALUES;
    static final String[] SIDE_VALUES;
    static final String[] SPHERE_OF_ACTION_VALUES;

    /**
     * Set by initCaches on each runLayout. The maps are the objects stored under the source and
     * target cache keys, except while runLayout swaps in filtering wrappers.
     */
    private Diagram diagram;
    private EdgeIntMap sourceMap;
    private EdgeIntMap targetMap;

    public PortConstraintsOptions() {
        // This name equals PORT_CONSTRAINTS_KEY, and createSettings reads it back through getName
        // to name the model.
        super("PORT_CONSTRAINTS");
        long mask = 0x1d74e8a6d709L ^ seed;
    }

    @Override
    protected ItemModel createSettings() {
        long mask = 0x4a4122850836L ^ seed;
        ItemModel model = new ItemModel(getName());
        // Defaults at index 0 are FROM_SKETCH, NORTH for both sides and ALL for the sphere; both
        // fixed flags and REMOVE_ALL start off.
        model.addChoice(CONFIGURATION_METHOD_KEY, CONFIGURATION_METHOD_VALUES, 0);
        PropertyHandle sourceSide = model.addChoice(SIDE_AT_SOURCE_KEY, SIDE_VALUES, 0);
        PropertyHandle targetSide = model.addChoice(SIDE_AT_TARGET_KEY, SIDE_VALUES, 0);
        model.addBool(SOURCE_PORT_FIXED_KEY, false);
        model.addBool(TARGET_PORT_FIXED_KEY, false);
        model.addChoice(SPHERE_OF_ACTION_KEY, SPHERE_OF_ACTION_VALUES, 0);
        model.addBool(REMOVE_ALL_KEY, false);

        ConstraintBuilder builder = new ConstraintBuilder(model);
        // Every option except REMOVE_ALL is tied to REMOVE_ALL being false; the two side choices
        // also need the manual method, through the combined condition below.
        builder.addConstraint(REMOVE_ALL_KEY, Boolean.FALSE, CONFIGURATION_METHOD_KEY);
        Condition removeAllFalse = builder.condition(REMOVE_ALL_KEY, Boolean.FALSE);
        Condition manual = builder.condition(CONFIGURATION_METHOD_KEY, CONFIGURATION_METHOD_VALUES[1]).and(removeAllFalse);
        builder.addConstraint(manual, sourceSide);
        builder.addConstraint(manual, targetSide);
        builder.addConstraint(REMOVE_ALL_KEY, Boolean.FALSE, SPHERE_OF_ACTION_KEY);
        builder.addConstraint(REMOVE_ALL_KEY, Boolean.FALSE, SOURCE_PORT_FIXED_KEY);
        builder.addConstraint(REMOVE_ALL_KEY, Boolean.FALSE, TARGET_PORT_FIXED_KEY);
        return model;
    }

    @Override
    protected void runLayout() {
        long mask = 0x7a666bfd2a50L ^ seed;
        boolean debug = Flags.debug;
        // Must run first: it sets diagram and both map fields that every later step uses, even
        // when REMOVE_ALL then discards them.
        initCaches();

        ItemModel model = getConfiguration();
        // REMOVE_ALL stops the run here: the cached maps are dropped and no edge is written.
        if (model.getBool(REMOVE_ALL_KEY)) {
            clearCaches();
            return;
        }

        EdgeIntMap originalSource = null;
        EdgeIntMap originalTarget = null;
        EdgeCursor sphere;
        String sphereMode = model.getString(SPHERE_OF_ACTION_KEY);
        selectSphere:
        {
            // ALL walks every edge and SELECTED_EDGES only the selected ones, both writing
            // straight into the cached maps; any other mode, such as SELECTED_NODES, falls through
            // to the wrapping branch.
            if (sphereMode.equals(ALL_SPHERE_VALUE)) {
                sphere = diagram.edgeCursor();
                if (!debug) {
                    break selectSphere;
                }
            }
            if (sphereMode.equals(SELECTED_EDGES_VALUE)) {
                sphere = diagram.selectedEdges();
                if (!debug) {
                    break selectSphere;
                }
            }
            // temporarily wrap the maps; the originals are restored below
            originalSource = sourceMap;
            originalTarget = targetMap;
            // The cursor still covers all edges; which writes reach the real maps depends on the
            // FilteredConsumer wrappers built from SetWrappers sets of the diagram's selected nodes.
            sourceMap = new FilteredConsumer(sourceMap, SetWrappers.sourceSet(diagram.selectedNodes()));
            targetMap = new FilteredConsumer(targetMap, SetWrappers.targetSet(diagram.selectedNodes()));
            sphere = diagram.edgeCursor();
        }

        String configMethod = model.getString(CONFIGURATION_METHOD_KEY);
        boolean sourceFixed = model.getBool(SOURCE_PORT_FIXED_KEY);
        boolean targetFixed = model.getBool(TARGET_PORT_FIXED_KEY);
        configure:
        {
            // FROM_SKETCH hands the whole job to SketchLayout; otherwise the side strings are
            // turned into codes for applySides.
            if (configMethod.equals(FROM_SKETCH_VALUE)) {
                applySketch(diagram, sphere, sourceMap, sourceFixed, targetMap, targetFixed);
                if (!debug) {
                    break configure;
                }
            }
            // Index 0 holds the source side and index 1 the target side, matching the order of
            // sideKeys.
            byte[] sides = new byte[2];
            String[] sideKeys = new String[]{SIDE_AT_SOURCE_KEY, SIDE_AT_TARGET_KEY};
            int index = 0;
            while (true) {
                if (index < sides.length) {
                    String side = model.getString(sideKeys[index]);
                    if (debug) {
                        break;
                    }
                    readSide:
                    {
                        // Codes are NORTH 1, SOUTH 2, EAST 4 and WEST 8; ANYSIDE or any other
                        // string gives 0. For example, SIDE_AT_SOURCE = EAST and SIDE_AT_TARGET =
                        // ANYSIDE give sides {4, 0}.
                        if (side.equals(NORTH_SIDE)) {
                            sides[index] = 1;
                            if (!debug) {
                                break readSide;
                            }
                        }
                        if (side.equals(SOUTH_SIDE)) {
                            sides[index] = 2;
                            if (!debug) {
                                break readSide;
                            }
                        }
                        if (side.equals(EAST_SIDE)) {
                            sides[index] = 4;
                            if (!debug) {
                                break readSide;
                            }
                        }
                        if (side.equals(WEST_SIDE)) {
                            sides[index] = 8;
                            if (debug) {
                                sides[index] = 0;
                            }
                        } else {
                            sides[index] = 0;
                        }
                    }
                    index++;
                    if (!debug) {
                        continue;
                    }
                }
                // Reached once both entries are filled; every edge in the sphere gets the same
                // pair of codes.
                applySides(diagram, sphere, sourceMap, sides[0], sourceFixed, targetMap, sides[1], targetFixed);
                break;
            }
        }

        // Only the wrapping branch sets originalSource, so this puts the stored property maps back
        // into the fields; runs without wrapping leave the fields unchanged.
        if (originalSource != null) {
            sourceMap = originalSource;
            originalSource = null;
            targetMap = originalTarget;
            originalTarget = null;
        }
    }

    /**
     * Reuses a cached map only if the property holds an EdgeIntMap. If the entry is missing or of
     * another type, a new map wrapping an empty WeakHashMap replaces it and is stored back, so
     * later runs find it.
     */
    private void initCaches() {
        boolean debug = Flags.debug;
        diagram = getGraph();
        Object source = diagram.getDataProvider(CacheKeys.SOURCE_PORT_KEY);
        lookupSource:
        {
            if (source != null && (source instanceof EdgeIntMap)) {
                sourceMap = (EdgeIntMap) source;
                if (!debug) {
                    break lookupSource;
                }
            }
            sourceMap = MapWrappers.wrap(new WeakHashMap<>());
            diagram.addDataProvider(CacheKeys.SOURCE_PORT_KEY, sourceMap);
        }
        Object target = diagram.getDataProvider(CacheKeys.TARGET_PORT_KEY);
        if (target != null && (target instanceof EdgeIntMap)) {
            targetMap = (EdgeIntMap) target;
            if (!debug) {
                return;
            }
        }
        targetMap = MapWrappers.wrap(new WeakHashMap<>());
        diagram.addDataProvider(CacheKeys.TARGET_PORT_KEY, targetMap);
    }

    /**
     * Removes both properties when present, then passes each map still held in a field to
     * diagram.disposeEdgeMap and nulls the field; a later runLayout recreates the maps through
     * initCaches.
     */
    private void clearCaches() {
        diagram = getGraph();
        if (diagram.getDataProvider(CacheKeys.SOURCE_PORT_KEY) != null) {
            diagram.removeDataProvider(CacheKeys.SOURCE_PORT_KEY);
        }
        if (diagram.getDataProvider(CacheKeys.TARGET_PORT_KEY) != null) {
            diagram.removeDataProvider(CacheKeys.TARGET_PORT_KEY);
        }
        if (sourceMap != null) {
            diagram.disposeEdgeMap(sourceMap);
            sourceMap = null;
        }
        if (targetMap != null) {
            diagram.disposeEdgeMap(targetMap);
            targetMap = null;
        }
    }

    private void applySketch(Context context, EdgeCursor edges,
                             EdgeIntMap sourceSides, boolean sourceFixed,
                             EdgeIntMap targetSides, boolean targetFixed) {
        // A new SketchLayout is created on each call, so no layouter state carries over between
        // runs.
        new SketchLayout().apply(context, edges, sourceSides, sourceFixed, targetSides, targetFixed);
    }

    private void applySides(Context context, EdgeCursor edges,
                            EdgeIntMap sourceSides, byte sourceSide, boolean sourceFixed,
                            EdgeIntMap targetSides, byte targetSide, boolean targetFixed) {
        boolean debug = Flags.debug;
        // Writes from the cursor's current position to its end and leaves the cursor exhausted. An
        // empty cursor writes nothing, and put overwrites an edge that already has a value.
        while (edges.valid()) {
            Edge edge = edges.current();
            sourceSides.put(edge, PortValues.of(sourceSide, sourceFixed));
            targetSides.put(edge, PortValues.of(targetSide, targetFixed));
            edges.next();
            if (debug) {
                break;
            }
        }
    }

    static {
        long mask = 0x38b5efcd4041L ^ seed;
        // PORT_CONSTRAINTS_KEY repeats the name passed to super in the constructor.
        PORT_CONSTRAINTS_KEY = "PORT_CONSTRAINTS";
        CONFIGURATION_METHOD_KEY = "CONFIGURATION_METHOD";
        FROM_SKETCH_VALUE = "FROM_SKETCH";
        ENTER_MANUALLY_VALUE = "ENTER_MANUALLY";
        NORTH_SIDE = "NORTH";
        SOUTH_SIDE = "SOUTH";
        WEST_SIDE = "WEST";
        EAST_SIDE = "EAST";
        ANY_SIDE = "ANYSIDE";
        ALL_SPHERE_VALUE = "ALL";
        SELECTED_EDGES_VALUE = "SELECTED_EDGES";
        SELECTED_NODES_VALUE = "SELECTED_NODES";
        SIDE_AT_SOURCE_KEY = "SIDE_AT_SOURCE";
        SIDE_AT_TARGET_KEY = "SIDE_AT_TARGET";
        SOURCE_PORT_FIXED_KEY = "SOURCE_PORT_FIXED";
        TARGET_PORT_FIXED_KEY = "TARGET_PORT_FIXED";
        SPHERE_OF_ACTION_KEY = "SPHERE_OF_ACTION";
        REMOVE_ALL_KEY = "REMOVE_ALL";
        CONFIGURATION_METHOD_VALUES = new String[]{FROM_SKETCH_VALUE, ENTER_MANUALLY_VALUE};
        SIDE_VALUES = new String[]{NORTH_SIDE, SOUTH_SIDE, EAST_SIDE, WEST_SIDE, ANY_SIDE};
        SPHERE_OF_ACTION_VALUES = new String[]{ALL_SPHERE_VALUE, SELECTED_EDGES_VALUE, SELECTED_NODES_VALUE};
    }
}
